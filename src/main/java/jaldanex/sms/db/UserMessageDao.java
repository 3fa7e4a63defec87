/*
 * Room DAO for saved messages: insert, delete, update, list all, and fetch one by id.
 */
package jaldanex.sms.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserMessageDao {
    @Insert
    void insertItem(UserMessage userMessage);

    @Insert
    void insertList(List<UserMessage> userMessage);

    @Insert
    void insertArray(UserMessage... userMessages);

    @Delete
    void delete(UserMessage userMessage);

    @Update
    void update(UserMessage userMessage);

    @Query("SELECT * FROM UserMessage")
    List<UserMessage> getAll();

    /**
     * LIMIT 1 returns the first matching row, and Room returns null when nothing matches.
     */
    @Query("SELECT * FROM UserMessage WHERE id LIKE :id LIMIT 1")
    UserMessage findById(String id);
}
