/*
 * Declares the Room database of send logs and saved messages at schema version 1, with one DAO
 * accessor per table.
 */
package jaldanex.sms.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {UserGatewaySentLogModel.class, UserMessage.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserGatewaySentLogModelDao userGatewaySentLogModelDao();

    public abstract UserMessageDao userMessageDao();
}
