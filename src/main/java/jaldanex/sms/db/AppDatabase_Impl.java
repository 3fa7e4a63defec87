/*
 * Concrete Room database behind AppDatabase. createOpenHelper builds the SQLite helper, and its
 * callback creates the two tables and the master row, drops them on destructive migration, and on
 * open checks the stored schema column by column against what the entities expect. The DAO
 * accessors create their implementations lazily, once each. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package jaldanex.sms.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written the way Room 2.6.1 generates it for AppDatabase (no annotation processor runs here).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile, so a DAO published by the locked block is seen fully built by threads that read it
  // without the lock.
  private volatile UserGatewaySentLogModelDao _userGatewaySentLogModelDao;

  private volatile UserMessageDao _userMessageDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) must match the version declared on AppDatabase. The two hash strings passed at
    // the end are compared with the hash stored in room_master_table to detect a schema that has
    // changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // LogId is the primary key; boolean and number fields are INTEGER NOT NULL and text fields
        // are nullable. Every column here must agree with the expected columns in
        // onValidateSchema, or the database fails to open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserGatewaySentLogModel` (`Type` INTEGER NOT NULL, `LogId` INTEGER NOT NULL, `ContactId` INTEGER NOT NULL, `ContactName` TEXT, `MobileNumber` TEXT, `Message` TEXT, `MessageNumber` INTEGER NOT NULL, `MobileCarrier` TEXT, `isUpdateToServer` INTEGER NOT NULL, `InsertDate` TEXT, `isResend` INTEGER NOT NULL, `isSend` INTEGER NOT NULL, `isSuccess` INTEGER NOT NULL, PRIMARY KEY(`LogId`))");
        // Messages are keyed by a text id that cannot be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserMessage` (`id` TEXT NOT NULL, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
        // The master table records the identity hash; INSERT OR REPLACE keeps it as one row, so a
        // later open can compare against it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '667380f59fc68b971208e1d46c00ae3c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on destructive migration: both tables are dropped before the registered callbacks
        // hear onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `UserGatewaySentLogModel`");
        db.execSQL("DROP TABLE IF EXISTS `UserMessage`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs the registered callbacks only after createAllTables has built the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker set up before the callbacks run, so
        // callbacks can already query through Room.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers so that migrations can change tables freely.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, not-null flag, primary key position (1 for LogId, 0 for
        // the rest) and no default; there are 13 entries, one per created column.
        final HashMap<String, TableInfo.Column> _columnsUserGatewaySentLogModel = new HashMap<String, TableInfo.Column>(13);
        _columnsUserGatewaySentLogModel.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("LogId", new TableInfo.Column("LogId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("ContactId", new TableInfo.Column("ContactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("ContactName", new TableInfo.Column("ContactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("MobileNumber", new TableInfo.Column("MobileNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("Message", new TableInfo.Column("Message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("MessageNumber", new TableInfo.Column("MessageNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("MobileCarrier", new TableInfo.Column("MobileCarrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("isUpdateToServer", new TableInfo.Column("isUpdateToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("InsertDate", new TableInfo.Column("InsertDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("isResend", new TableInfo.Column("isResend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGatewaySentLogModel.put("isSuccess", new TableInfo.Column("isSuccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserGatewaySentLogModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserGatewaySentLogModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserGatewaySentLogModel = new TableInfo("UserGatewaySentLogModel", _columnsUserGatewaySentLogModel, _foreignKeysUserGatewaySentLogModel, _indicesUserGatewaySentLogModel);
        // Reads the table's actual shape from the open database. Any difference in columns, keys
        // or indices makes the result invalid, and Room stops the open with an error that carries
        // this expected and found text.
        final TableInfo _existingUserGatewaySentLogModel = TableInfo.read(db, "UserGatewaySentLogModel");
        if (!_infoUserGatewaySentLogModel.equals(_existingUserGatewaySentLogModel)) {
          return new RoomOpenHelper.ValidationResult(false, "UserGatewaySentLogModel(jaldanex.sms.db.UserGatewaySentLogModel).\n"
                  + " Expected:\n" + _infoUserGatewaySentLogModel + "\n"
                  + " Found:\n" + _existingUserGatewaySentLogModel);
        }
        // Same check for UserMessage, where id is primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsUserMessage = new HashMap<String, TableInfo.Column>(3);
        _columnsUserMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMessage = new TableInfo("UserMessage", _columnsUserMessage, _foreignKeysUserMessage, _indicesUserMessage);
        final TableInfo _existingUserMessage = TableInfo.read(db, "UserMessage");
        if (!_infoUserMessage.equals(_existingUserMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "UserMessage(jaldanex.sms.db.UserMessage).\n"
                  + " Expected:\n" + _infoUserMessage + "\n"
                  + " Found:\n" + _existingUserMessage);
        }
        // Both tables matched their entities.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "667380f59fc68b971208e1d46c00ae3c", "d8e05e21da0b3439a89ad4ce4d2f45a5");
    // The helper uses the database name from the configuration and the callback above; the factory
    // in the configuration chooses the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so change observers watch only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserGatewaySentLogModel", "UserMessage");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together; if one fails, setTransactionSuccessful is never reached and
      // endTransaction in the finally block rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserGatewaySentLogModel`");
      _db.execSQL("DELETE FROM `UserMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves the pending pages into the main file before VACUUM. VACUUM runs
      // only outside a transaction, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserGatewaySentLogModelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserMessageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for this schema.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, so any version change needs migrations supplied when the database is
    // built.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserGatewaySentLogModelDao userGatewaySentLogModelDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock keeps two threads from building two instances.
    if (_userGatewaySentLogModelDao != null) {
      return _userGatewaySentLogModelDao;
    } else {
      synchronized(this) {
        if(_userGatewaySentLogModelDao == null) {
          _userGatewaySentLogModelDao = new UserGatewaySentLogModelDao_Impl(this);
        }
        return _userGatewaySentLogModelDao;
      }
    }
  }

  @Override
  public UserMessageDao userMessageDao() {
    // Same lazy, create-once pattern as the log DAO accessor.
    if (_userMessageDao != null) {
      return _userMessageDao;
    } else {
      synchronized(this) {
        if(_userMessageDao == null) {
          _userMessageDao = new UserMessageDao_Impl(this);
        }
        return _userMessageDao;
      }
    }
  }
}
