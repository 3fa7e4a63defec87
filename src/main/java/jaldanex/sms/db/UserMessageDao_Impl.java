/*
 * Stores and reads UserMessage rows through Room, using the columns id, title and content. The
 * constructor builds three statement adapters on the shared RoomDatabase: one inserts, one deletes
 * by id and one updates by id. The insert, delete and update methods each run an adapter inside a
 * transaction of their own. The two read methods take a pooled query, copy each cursor row into a
 * new UserMessage, then close the cursor and give the query back.
 */
package jaldanex.sms.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserMessageDao_Impl implements UserMessageDao {
  // Database that every adapter and query in this class runs against; the transaction calls in the
  // write methods open and close its transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserMessage> __insertionAdapterOfUserMessage;

  private final EntityDeletionOrUpdateAdapter<UserMessage> __deletionAdapterOfUserMessage;

  private final EntityDeletionOrUpdateAdapter<UserMessage> __updateAdapterOfUserMessage;

  public UserMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the three fields in column order, and a null field is stored as SQL NULL instead of
    // failing. Under OR ABORT, a row that breaks a table constraint aborts the statement and
    // throws, so the caller never reaches setTransactionSuccessful and the insert rolls back.
    this.__insertionAdapterOfUserMessage = new EntityInsertionAdapter<UserMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UserMessage` (`id`,`title`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    // Deletes by id alone and ignores title and content. A null id binds NULL, and `id` = NULL
    // matches no row, so nothing is removed.
    this.__deletionAdapterOfUserMessage = new EntityDeletionOrUpdateAdapter<UserMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Slot 4 binds id again for the WHERE clause, so the row changed is the one whose id equals
    // the object's current id, and slot 1 writes that same value back. A null id matches no row
    // and changes nothing.
    this.__updateAdapterOfUserMessage = new EntityDeletionOrUpdateAdapter<UserMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserMessage` SET `id` = ?,`title` = ?,`content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insertItem(final UserMessage userMessage) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only if the insert did not throw, and endTransaction in
    // finally then commits, or rolls back when that mark was skipped.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMessage.insert(userMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<UserMessage> userMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any item fails, the rows already inserted
      // from it are rolled back as well. An empty list inserts nothing.
      __insertionAdapterOfUserMessage.insert(userMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(final UserMessage... userMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs array follows the same all-or-nothing rule as insertList.
      __insertionAdapterOfUserMessage.insert(userMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserMessage userMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows it hit, but the count is dropped here, so deleting a message
      // with no matching row finishes without error.
      __deletionAdapterOfUserMessage.handle(userMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserMessage userMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped here too, so an update whose id matches no row returns
      // normally.
      __updateAdapterOfUserMessage.handle(userMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserMessage> getAll() {
    final String _sql = "SELECT * FROM UserMessage";
    // Takes no bind arguments. The statement comes from Room's shared pool and is handed back in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop, so a missing column throws here and not
      // on each row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Sized from the row count, so an empty table yields an empty list, never null. Without
      // ORDER BY, row order is not fixed.
      final List<UserMessage> _result = new ArrayList<UserMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMessage _item;
        _item = new UserMessage();
        final String _tmpId;
        // getString returns null for a NULL column, so stored nulls come back as null fields.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMessage findById(final String id) {
    // LIKE makes id a pattern: % and _ act as wildcards, and ASCII letters match regardless of
    // case. With no ORDER BY, which row LIMIT 1 picks among several matches is not fixed. A null
    // id matches nothing.
    final String _sql = "SELECT * FROM UserMessage WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final UserMessage _result;
      // Only the first row is read. When no row matches, the result is null rather than an
      // exception, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new UserMessage();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
