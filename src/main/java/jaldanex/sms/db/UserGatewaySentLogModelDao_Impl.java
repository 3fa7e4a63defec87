/*
 * Stores and reads UserGatewaySentLogModel rows in an SQLite table managed by Room, with one row
 * per logged message matched by LogId. The constructor builds reusable insert, delete and update
 * adapters and five shared single-column UPDATE statements, all tied to the same RoomDatabase.
 * Each write method wraps one of them in a begin, mark-successful, end sequence, so a thrown error
 * rolls back the whole call. Each read method runs one SELECT, looks up all thirteen column
 * indexes by name, and copies every row into a new model through its setters, turning the stored 0
 * or 1 integers back into booleans. Every method first asserts that it is not being called from a
 * suspending transaction context.
 */
package jaldanex.sms.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserGatewaySentLogModelDao. One instance owns the adapters and prepared statements
 * below and reuses them across calls, binding fresh values on each call and releasing them when
 * the call finishes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserGatewaySentLogModelDao_Impl implements UserGatewaySentLogModelDao {
  // The database that every adapter and statement below is created against. Its transactions scope
  // each write, and the read queries run through it.
  private final RoomDatabase __db;

  // Writes all thirteen columns of a model with INSERT OR ABORT. A constraint conflict throws, and
  // because the callers run it inside a transaction, the whole call is undone.
  private final EntityInsertionAdapter<UserGatewaySentLogModel> __insertionAdapterOfUserGatewaySentLogModel;

  // Deletes by LogId alone. Every other field of the passed model is ignored, so a model with
  // stale contents still removes its row.
  private final EntityDeletionOrUpdateAdapter<UserGatewaySentLogModel> __deletionAdapterOfUserGatewaySentLogModel;

  // Rewrites every column of the row whose LogId equals the model's LogId.
  private final EntityDeletionOrUpdateAdapter<UserGatewaySentLogModel> __updateAdapterOfUserGatewaySentLogModel;

  // UPDATE of isResend for a single LogId. It is shared between calls and reacquired each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsResend;

  // UPDATE of isResend with no WHERE clause. It changes every row of the table at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsResend_1;

  // UPDATE of isSend for a single LogId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSend;

  // UPDATE of the isSuccess column for a single LogId. It backs updateIsSendSuccess.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSendSuccess;

  // UPDATE of isUpdateToServer for a single LogId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsUpdateToServer;

  public UserGatewaySentLogModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserGatewaySentLogModel = new EntityInsertionAdapter<UserGatewaySentLogModel>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of the thirteen placeholders. The bind method below
        // must fill positions in exactly this order, or values land in the wrong columns without
        // any error.
        return "INSERT OR ABORT INTO `UserGatewaySentLogModel` (`Type`,`LogId`,`ContactId`,`ContactName`,`MobileNumber`,`Message`,`MessageNumber`,`MobileCarrier`,`isUpdateToServer`,`InsertDate`,`isResend`,`isSend`,`isSuccess`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGatewaySentLogModel value) {
        // Positions 1 to 13 follow the INSERT column list one to one. For example, position 5 is
        // MobileNumber and position 10 is InsertDate.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getLogId());
        stmt.bindLong(3, value.getContactId());
        // Text fields are checked for null and bound as SQL NULL, because bindString rejects a
        // null value. A model with no ContactName is therefore stored with NULL in that column
        // instead of failing the insert.
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        if (value.getMobileNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobileNumber());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        stmt.bindLong(7, value.getMessageNumber());
        if (value.getMobileCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobileCarrier());
        }
        final int _tmp;
        // Booleans are stored as the integers 1 and 0. The readers below turn them back with != 0,
        // and the equality filters in the queries match against these same two values.
        _tmp = value.isUpdateToServer() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getInsertDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInsertDate());
        }
        final int _tmp_1;
        _tmp_1 = value.isResend() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSend() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSuccess() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    this.__deletionAdapterOfUserGatewaySentLogModel = new EntityDeletionOrUpdateAdapter<UserGatewaySentLogModel>(__db) {
      @Override
      public String createQuery() {
        // Only LogId is bound. A model whose LogId is not in the table deletes nothing and raises
        // no error.
        return "DELETE FROM `UserGatewaySentLogModel` WHERE `LogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGatewaySentLogModel value) {
        stmt.bindLong(1, value.getLogId());
      }
    };
    this.__updateAdapterOfUserGatewaySentLogModel = new EntityDeletionOrUpdateAdapter<UserGatewaySentLogModel>(__db) {
      @Override
      public String createQuery() {
        // LogId appears in both SET and WHERE, and both are bound from the same getter. This
        // statement can therefore never change a row's LogId, and a model whose LogId is absent
        // from the table updates nothing and does not create a row.
        return "UPDATE OR ABORT `UserGatewaySentLogModel` SET `Type` = ?,`LogId` = ?,`ContactId` = ?,`ContactName` = ?,`MobileNumber` = ?,`Message` = ?,`MessageNumber` = ?,`MobileCarrier` = ?,`isUpdateToServer` = ?,`InsertDate` = ?,`isResend` = ?,`isSend` = ?,`isSuccess` = ? WHERE `LogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGatewaySentLogModel value) {
        stmt.bindLong(1, value.getType());
        // Writes LogId back to the same value it is matched on at position 14, so the key column
        // stays as it was.
        stmt.bindLong(2, value.getLogId());
        stmt.bindLong(3, value.getContactId());
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        if (value.getMobileNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMobileNumber());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        stmt.bindLong(7, value.getMessageNumber());
        if (value.getMobileCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobileCarrier());
        }
        final int _tmp;
        _tmp = value.isUpdateToServer() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getInsertDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getInsertDate());
        }
        final int _tmp_1;
        _tmp_1 = value.isResend() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSend() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSuccess() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // The WHERE binding. This gives fourteen positions in all, one more than the insert uses.
        stmt.bindLong(14, value.getLogId());
      }
    };
    this.__preparedStmtOfUpdateIsResend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the flag as 0 or 1, and placeholder 2 takes the LogId.
        // updateIsResend(long, boolean) binds them in that order.
        final String _query = "UPDATE UserGatewaySentLogModel SET isResend = ? WHERE LogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsResend_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has only one placeholder, so a single binding covers the whole table regardless of each
        // row's other flags.
        final String _query = "UPDATE UserGatewaySentLogModel SET isResend = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsSend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same two-placeholder shape as the isResend statement: flag first, LogId second.
        final String _query = "UPDATE UserGatewaySentLogModel SET isSend = ? WHERE LogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsSendSuccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets isSuccess. The flag passed to updateIsSendSuccess is bound into this statement.
        final String _query = "UPDATE UserGatewaySentLogModel SET isSuccess = ? WHERE LogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUpdateToServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the upload flag as 0 or 1, and placeholder 2 is the LogId.
        final String _query = "UPDATE UserGatewaySentLogModel SET isUpdateToServer = ? WHERE LogId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(UserGatewaySentLogModel item) {
    // Room's guard that throws if this blocking call is made from a suspending-transaction context
    // it cannot join. It runs before any statement is touched, so a rejected call changes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert acquires the adapter's shared statement, binds the model, executes it and releases
      // it. An ABORT conflict throws here, which skips setTransactionSuccessful.
      __insertionAdapterOfUserGatewaySentLogModel.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction without the success mark rolls it back, and ending it with the mark
      // commits. Because this runs in finally, a failed insert never leaves a transaction open on
      // the database.
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(List<UserGatewaySentLogModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. If the third of five items hits a conflict, the first two
      // inserts are rolled back as well and the exception reaches the caller. An empty list
      // inserts nothing and commits an empty transaction.
      __insertionAdapterOfUserGatewaySentLogModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(UserGatewaySentLogModel... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing behaviour as insertList, but for varargs. A call with no arguments
      // passes an empty array and changes nothing.
      __insertionAdapterOfUserGatewaySentLogModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserGatewaySentLogModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method discards it. A caller therefore
      // cannot tell whether the LogId existed.
      __deletionAdapterOfUserGatewaySentLogModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<UserGatewaySentLogModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each model by its LogId inside one transaction. If two models share a LogId, the
      // second finds no row and is skipped without error.
      __deletionAdapterOfUserGatewaySentLogModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserGatewaySentLogModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update that matches no LogId is not treated as an error here, and no row is inserted in
      // its place.
      __updateAdapterOfUserGatewaySentLogModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<UserGatewaySentLogModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each model in turn inside one transaction. If any one of them throws, all earlier
      // updates in the same list are undone with it.
      __updateAdapterOfUserGatewaySentLogModel.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsResend(long logId, boolean isResend) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement if no other call is holding it, and otherwise creates
    // a new one. The bindings made below overwrite whatever the previous call left on it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsResend.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isResend ? 1 : 0;
    // true is bound as 1 and false as 0, the same encoding the entity adapters write.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, logId);
    // The values are bound before the transaction begins, and only the execution runs inside it.
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so an unknown LogId passes silently and nothing
      // changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, in finally. The shared statement is
      // therefore free for the next caller even when execution threw.
      __preparedStmtOfUpdateIsResend.release(_stmt);
    }
  }

  @Override
  public void updateIsResend(boolean isResend) {
    __db.assertNotSuspendingTransaction();
    // Binds only the flag, so the whole table receives it. For example, passing false sets
    // isResend to 0 on every row, whatever its isSend or isSuccess values are.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsResend_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isResend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, like the per-row variant, so a failed update still hands the
      // statement back.
      __preparedStmtOfUpdateIsResend_1.release(_stmt);
    }
  }

  @Override
  public void updateIsSend(long logId, boolean isSend) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as updateIsResend(long, boolean), but
    // against the isSend statement. The row count is discarded here too.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsSend.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, logId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsSend.release(_stmt);
    }
  }

  // Writes the passed flag into isSuccess for one LogId and returns how many rows changed. The
  // result is 0 when no row has that LogId, which lets callers notice a missing log.
  @Override
  public int updateIsSendSuccess(long logId, boolean isSend) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsSendSuccess.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, logId);
    __db.beginTransaction();
    try {
      // The count is captured before the success mark, and the finally block still runs before the
      // value reaches the caller, so the commit and the statement release both happen first.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsSendSuccess.release(_stmt);
    }
  }

  // Same shape as updateIsSendSuccess, but for the isUpdateToServer column. It also returns the
  // changed-row count, so 0 means no row carried that LogId.
  @Override
  public int updateIsUpdateToServer(long logId, boolean isUpdateToSever) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsUpdateToServer.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isUpdateToSever ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, logId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsUpdateToServer.release(_stmt);
    }
  }

  // Reads the whole table with no ORDER BY, so the row order is whatever SQLite produces. An empty
  // table gives an empty list, never null.
  @Override
  public List<UserGatewaySentLogModel> getAll() {
    final String _sql = "SELECT * FROM UserGatewaySentLogModel";
    // Takes a pooled query object that holds zero arguments. The finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal. The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name once, before the loop, so the column order of SELECT *
      // does not matter. If any column is missing, this throws IllegalArgumentException before a
      // single row is read.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      // The list is sized from the row count, so adding rows never has to grow it.
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        // A new model is made for every row. This relies on the entity having a no-argument
        // constructor and a setter for each of the thirteen columns.
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        // getString gives null for a NULL column, so text that was stored as NULL by the adapters
        // comes back as null.
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        // Any non-zero value reads as true. A stored 1 becomes true and a stored 0 becomes false.
        _tmpIsUpdateToServer = _tmp != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_1 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_2 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_3 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      // The list holds one model per matching row, in cursor order.
      return _result;
    } finally {
      // Closing the cursor and releasing the query both happen in finally, so a failed column
      // lookup or read leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllResend(boolean isResend, boolean isSuccess) {
    // Both flags are matched by equality against 1 or 0. For example, passing (true, false)
    // returns rows marked for resend that have not yet succeeded.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE isResend = ? AND isSuccess = ?";
    // Two arguments, bound below in the order of the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isResend ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isSuccess ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The guard runs after binding here, but still before the query executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup and row copy as getAll. Only the WHERE clause differs.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp_2 != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_3 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_4 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_5 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      // An empty list, not null, when no row carries both flag values.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllIsSendSuccess(boolean isSuccess) {
    // Filters on isSuccess alone. Passing false returns every row that has not succeeded, which is
    // the union of what getAllMessageNeedSend and getAllMessageSendError return for rows whose
    // isSend is 0 or 1.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE isSuccess = ?";
    // One argument, the flag encoded as 1 or 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSuccess ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and copy loop as getAll.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp_1 != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_2 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_3 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_4 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllMessageNeedSend() {
    // Both values are literals in the SQL, so nothing needs binding. The query selects rows with
    // isSend 0 and isSuccess 0.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE isSend = 0 AND isSuccess = 0";
    // Zero arguments, matching the literal-only WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      // Each matching row becomes one model, and the list is empty when no row is waiting to be
      // sent.
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_1 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_2 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_3 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllMessageSendError() {
    // Selects rows with isSend 1 and isSuccess 0, meaning they were marked as sent but never
    // marked successful.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE isSend = 1 AND isSuccess = 0";
    // Also literal-only, so the pooled query takes zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      // Same per-row copy as the other readers. The booleans here always read isSend true and
      // isSuccess false.
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_1 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_2 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_3 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllSendSuccessButNotUpdloaded(boolean isSuccess,
      boolean isUpdateToServer) {
    // Both flags are bound. Passing (true, false) returns rows that succeeded but still have
    // isUpdateToServer 0.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE isSuccess = ? AND isUpdateToServer = ?";
    // Two arguments, isSuccess first and isUpdateToServer second, in the order of the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSuccess ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isUpdateToServer ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      // Same copy loop as getAll. The list is empty when no row matches the pair of flags.
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp_2 != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_3 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_4 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_5 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserGatewaySentLogModel> getAllOverDay(String todayString, int days) {
    // Returns rows whose InsertDate lies the given number of days or more before todayString,
    // as measured by SQLite's julianday. The difference is fractional, so the time of day counts.
    // With a threshold of 3, a gap of 2.9 days is left out and gaps of 3.0 or 3.5 are returned. If
    // todayString or a row's InsertDate is null, or is text julianday cannot parse, the difference
    // is NULL and that row is never returned. A null todayString therefore always yields an empty
    // list.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE (julianday(?) - julianday(InsertDate)) >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null todayString is bound as SQL NULL instead of throwing from bindString.
    if (todayString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayString);
    }
    _argIndex = 2;
    // days is bound as an integer and compared with a fractional day difference. With days 0,
    // every row dated at or before todayString matches, and a negative value also takes in rows
    // dated up to that many days after it.
    _statement.bindLong(_argIndex, days);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name-based lookup as the other readers. The InsertDate read back is the stored
      // text, not the julianday value.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final List<UserGatewaySentLogModel> _result = new ArrayList<UserGatewaySentLogModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserGatewaySentLogModel _item;
        _item = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _item.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _item.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp != 0;
        _item.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _item.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_1 != 0;
        _item.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_2 != 0;
        _item.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_3 != 0;
        _item.setSuccess(_tmpIsSuccess);
        _result.add(_item);
      }
      // The list is in table order and is not sorted by age.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserGatewaySentLogModel findByLogId(long logId) {
    // LIMIT 1 means at most one row is read, even if several rows share the LogId.
    final String _sql = "SELECT * FROM UserGatewaySentLogModel WHERE LogId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only argument is the LogId, bound as a long.
    _statement.bindLong(_argIndex, logId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "LogId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactName");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileNumber");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "Message");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageNumber");
      final int _cursorIndexOfMobileCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "MobileCarrier");
      final int _cursorIndexOfIsUpdateToServer = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateToServer");
      final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "InsertDate");
      final int _cursorIndexOfIsResend = CursorUtil.getColumnIndexOrThrow(_cursor, "isResend");
      final int _cursorIndexOfIsSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
      final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuccess");
      final UserGatewaySentLogModel _result;
      // moveToFirst is false for an empty result, and the method then returns null. Callers must
      // check for null before using the result.
      if(_cursor.moveToFirst()) {
        _result = new UserGatewaySentLogModel();
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _result.setLogId(_tmpLogId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        _result.setContactId(_tmpContactId);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _result.setContactName(_tmpContactName);
        final String _tmpMobileNumber;
        _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
        _result.setMobileNumber(_tmpMobileNumber);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final int _tmpMessageNumber;
        _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        _result.setMessageNumber(_tmpMessageNumber);
        final String _tmpMobileCarrier;
        _tmpMobileCarrier = _cursor.getString(_cursorIndexOfMobileCarrier);
        _result.setMobileCarrier(_tmpMobileCarrier);
        final boolean _tmpIsUpdateToServer;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUpdateToServer);
        _tmpIsUpdateToServer = _tmp != 0;
        _result.setUpdateToServer(_tmpIsUpdateToServer);
        final String _tmpInsertDate;
        _tmpInsertDate = _cursor.getString(_cursorIndexOfInsertDate);
        _result.setInsertDate(_tmpInsertDate);
        final boolean _tmpIsResend;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsResend);
        _tmpIsResend = _tmp_1 != 0;
        _result.setResend(_tmpIsResend);
        final boolean _tmpIsSend;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSend);
        _tmpIsSend = _tmp_2 != 0;
        _result.setSend(_tmpIsSend);
        final boolean _tmpIsSuccess;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuccess);
        _tmpIsSuccess = _tmp_3 != 0;
        _result.setSuccess(_tmpIsSuccess);
      } else {
        _result = null;
      }
      // Either a fully populated model or null. A row never comes back partly filled.
      return _result;
    } finally {
      // Closed and released in finally, so a missing column or a read error leaks neither the
      // cursor nor the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
