/*
 * Implements TermsDao over the notification table of a Room database. Each TermsEntity maps to a
 * row, with customerId stored in the id column and accepted in isRead. Insert, update and
 * delete-all each run in their own transaction, ended in a finally block, so a failure rolls back.
 * The reads run without one. Every statement or query is acquired per call and released in
 * finally.
 */
package app.common.utils;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements TermsDao {
  public final RoomDatabase __db;

  // INSERT OR REPLACE makes inserting an existing id overwrite its isRead value instead of
  // failing.
  public final EntityInsertionAdapter<TermsEntity> __insertionAdapterOfTermsEntity;

  // Rewrites the row whose id equals the entity's id. The id is bound twice, once for SET and once
  // for WHERE.
  public final EntityDeletionOrUpdateAdapter<TermsEntity> __updateAdapterOfTermsEntity;

  // A single reusable delete statement, so each acquire must be paired with a release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTermsEntity = new EntityInsertionAdapter<TermsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification` (`id`,`isRead`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsEntity value) {
        // A null customerId is bound as SQL NULL rather than passed to bindString.
        if (value.customerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.customerId);
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp = value.accepted ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__updateAdapterOfTermsEntity = new EntityDeletionOrUpdateAdapter<TermsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict. An entity whose id has no row
        // changes nothing.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`isRead` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsEntity value) {
        if (value.customerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.customerId);
        }
        final int _tmp;
        _tmp = value.accepted ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Parameter 3 fills the WHERE clause with the same id.
        if (value.customerId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.customerId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from notification";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TermsEntity termsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTermsEntity.insert(termsEntity);
      // If this is never reached, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TermsEntity termsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity.
      __updateAdapterOfTermsEntity.handle(termsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, so the statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public TermsEntity findById(final String customerId) {
    final String _sql = "select * from notification where id = ?";
    // The second argument is the number of bind parameters, one here for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and since = never matches NULL in SQL, such a lookup finds no
    // row and returns null.
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, which throws if the result lacks id or isRead.
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final TermsEntity _result;
      // Only the first matching row is read. No match gives null, which is how a caller spots an
      // id it has not stored yet.
      if(_cursor.moveToFirst()) {
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final boolean _tmpAccepted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAccepted);
        // Any nonzero stored value reads as true.
        _tmpAccepted = _tmp != 0;
        _result = new TermsEntity(_tmpCustomerId,_tmpAccepted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count2() {
    // Counts unread rows only. count(id) skips rows whose id is NULL.
    final String _sql = "select count(id) from notification where isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so the 0 fallback covers only an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TermsEntity> getAll() {
    final String _sql = "select * from notification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // Presized to the row count. An empty table gives an empty list, never null.
      final List<TermsEntity> _result = new ArrayList<TermsEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in turn.
      while(_cursor.moveToNext()) {
        final TermsEntity _item;
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        final boolean _tmpAccepted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAccepted);
        _tmpAccepted = _tmp != 0;
        _item = new TermsEntity(_tmpCustomerId,_tmpAccepted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally frees the cursor and returns the query to its pool even
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
