/*
 * Stores RecordBean rows in a Room SQLite table and reads them back. The constructor builds three
 * reusable statement adapters for insert, delete and update. The write methods run these adapters
 * inside a database transaction that commits only when no exception escapes. The read methods bind
 * arguments into a pooled RoomSQLiteQuery, walk the cursor and turn each row into a RecordBean,
 * mapping SQL NULL to Java null for string columns. createTime acts as the row key for delete,
 * update and the single-row lookup, and every DAO method except getByCreateTime runs synchronously
 * on the caller's thread.
 */
package com.ellerix.magicmic.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ellerix.magicmic.data.bean.RecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import r0.f_2;

/**
 * The four final fields are set once in the constructor and then shared by every call on this
 * instance. The same statement adapters are reused across calls instead of being rebuilt per
 * operation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDao_Impl implements RecordDao {
  // Every query, transaction and adapter in this class runs against this database, so all reads
  // and writes see the same connection pool.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so a row that breaks a table constraint makes the statement fail with an
  // exception rather than being skipped or replacing the existing row.
  private final EntityInsertionAdapter<RecordBean> __insertionAdapterOfRecordBean;

  // Matches rows by createTime alone, so the other fields of the entity passed in play no part in
  // choosing what gets deleted.
  private final EntityDeletionOrUpdateAdapter<RecordBean> __deletionAdapterOfRecordBean;

  // Writes all eleven columns of the row whose createTime equals the entity's createTime.
  private final EntityDeletionOrUpdateAdapter<RecordBean> __updateAdapterOfRecordBean;

  public RecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordBean = new EntityInsertionAdapter<RecordBean>(__db) {
      @Override
      public String createQuery() {
        // The column list sets the parameter positions used by bind below. For example, duration
        // is the ninth column, so it must be bound at position 9; reordering either side silently
        // swaps values between columns.
        return "INSERT OR ABORT INTO `RecordBean` (`createTime`,`fileName`,`path`,`changerId`,`changerName`,`changerIcon`,`bgmId`,`bgmName`,`duration`,`updateTime`,`paramsStr`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, RecordBean entity) {
        // createTime, duration and updateTime are primitive longs, so they are always bound as
        // numbers and never as NULL.
        statement.bindLong(1, entity.getCreateTime());
        // Each string field is checked so a Java null is written as SQL NULL explicitly, and the
        // same pattern repeats for every nullable column.
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPath());
        }
        if (entity.getChangerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChangerId());
        }
        if (entity.getChangerName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChangerName());
        }
        if (entity.getChangerIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChangerIcon());
        }
        if (entity.getBgmId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBgmId());
        }
        if (entity.getBgmName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBgmName());
        }
        statement.bindLong(9, entity.getDuration());
        statement.bindLong(10, entity.getUpdateTime());
        if (entity.getParamsStr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getParamsStr());
        }
      }
    };
    this.__deletionAdapterOfRecordBean = new EntityDeletionOrUpdateAdapter<RecordBean>(__db) {
      @Override
      public String createQuery() {
        // Only the key parameter is needed, so the bind method below fills just position 1.
        return "DELETE FROM `RecordBean` WHERE `createTime` = ?";
      }

      @Override
      public void bind(f_2 statement, RecordBean entity) {
        statement.bindLong(1, entity.getCreateTime());
      }
    };
    this.__updateAdapterOfRecordBean = new EntityDeletionOrUpdateAdapter<RecordBean>(__db) {
      @Override
      public String createQuery() {
        // createTime appears both in SET and in WHERE, and both are bound from the same getter, so
        // the key column is rewritten with its own value. If an entity's createTime is changed
        // before update, the WHERE clause looks for the new value and leaves the old row
        // untouched.
        return "UPDATE OR ABORT `RecordBean` SET `createTime` = ?,`fileName` = ?,`path` = ?,`changerId` = ?,`changerName` = ?,`changerIcon` = ?,`bgmId` = ?,`bgmName` = ?,`duration` = ?,`updateTime` = ?,`paramsStr` = ? WHERE `createTime` = ?";
      }

      @Override
      public void bind(f_2 statement, RecordBean entity) {
        statement.bindLong(1, entity.getCreateTime());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPath());
        }
        if (entity.getChangerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getChangerId());
        }
        if (entity.getChangerName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChangerName());
        }
        if (entity.getChangerIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChangerIcon());
        }
        if (entity.getBgmId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBgmId());
        }
        if (entity.getBgmName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBgmName());
        }
        statement.bindLong(9, entity.getDuration());
        statement.bindLong(10, entity.getUpdateTime());
        if (entity.getParamsStr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getParamsStr());
        }
        // Position 12 is the WHERE parameter that picks the target row, separate from the SET
        // value at position 1.
        statement.bindLong(12, entity.getCreateTime());
      }
    };
  }

  // Returns an empty list because every column maps straight to a long or a String, so no type
  // converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(RecordBean... records) {
    // Blocking write; this check throws if it is called from inside a suspending Room transaction,
    // where it could deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes in one call share a single transaction, so they commit together or not at all.
      // A record whose createTime matches no row simply deletes nothing, and an empty array opens
      // and commits an empty transaction.
      __deletionAdapterOfRecordBean.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecordBean> getAll() {
    // Rows come back with the most recently updated first. For example, updateTime values 5, 9 and
    // 7 are returned in the order 9, 7, 5; rows with equal updateTime have no guaranteed order.
    final String _sql = "SELECT * FROM RecordBean ORDER BY updateTime DESC";
    // The second argument is the number of bind parameters, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once by name before the loop, so the row loop reads by index
      // only. A missing column throws here instead of yielding wrong data.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "changerId");
      final int _cursorIndexOfChangerName = CursorUtil.getColumnIndexOrThrow(_cursor, "changerName");
      final int _cursorIndexOfChangerIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "changerIcon");
      final int _cursorIndexOfBgmId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmId");
      final int _cursorIndexOfBgmName = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfParamsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsStr");
      // The row count only presizes the list. An empty table gives an empty list, never null.
      final List<RecordBean> _result = new ArrayList<RecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordBean _item;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpChangerId;
        if (_cursor.isNull(_cursorIndexOfChangerId)) {
          _tmpChangerId = null;
        } else {
          _tmpChangerId = _cursor.getString(_cursorIndexOfChangerId);
        }
        final String _tmpChangerName;
        if (_cursor.isNull(_cursorIndexOfChangerName)) {
          _tmpChangerName = null;
        } else {
          _tmpChangerName = _cursor.getString(_cursorIndexOfChangerName);
        }
        final String _tmpChangerIcon;
        if (_cursor.isNull(_cursorIndexOfChangerIcon)) {
          _tmpChangerIcon = null;
        } else {
          _tmpChangerIcon = _cursor.getString(_cursorIndexOfChangerIcon);
        }
        final String _tmpBgmId;
        if (_cursor.isNull(_cursorIndexOfBgmId)) {
          _tmpBgmId = null;
        } else {
          _tmpBgmId = _cursor.getString(_cursorIndexOfBgmId);
        }
        final String _tmpBgmName;
        if (_cursor.isNull(_cursorIndexOfBgmName)) {
          _tmpBgmName = null;
        } else {
          _tmpBgmName = _cursor.getString(_cursorIndexOfBgmName);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpParamsStr;
        if (_cursor.isNull(_cursorIndexOfParamsStr)) {
          _tmpParamsStr = null;
        } else {
          _tmpParamsStr = _cursor.getString(_cursorIndexOfParamsStr);
        }
        // Constructor arguments must follow the RecordBean constructor's parameter order, which
        // here matches the column order used by the insert statement.
        _item = new RecordBean(_tmpCreateTime,_tmpFileName,_tmpPath,_tmpChangerId,_tmpChangerName,_tmpChangerIcon,_tmpBgmId,_tmpBgmName,_tmpDuration,_tmpUpdateTime,_tmpParamsStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to Room's pool happen in finally so
      // they also run when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getByCreateTime(final long time, Continuation<? super RecordBean> continuation) {
    // Suspending lookup by key. The caller receives the row through the continuation instead of
    // blocking.
    final String _sql = "SELECT * FROM RecordBean WHERE createTime=?";
    // One bind slot is reserved for the createTime argument, which is bound at index 1 before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    // The signal is handed to both the executor and the query, so cancelling the calling coroutine
    // can interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the callable without wrapping it in a transaction, which fits a single
    // read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RecordBean>() {
      @Override
      public RecordBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfChangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "changerId");
          final int _cursorIndexOfChangerName = CursorUtil.getColumnIndexOrThrow(_cursor, "changerName");
          final int _cursorIndexOfChangerIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "changerIcon");
          final int _cursorIndexOfBgmId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmId");
          final int _cursorIndexOfBgmName = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfParamsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsStr");
          final RecordBean _result;
          // Only the first row is used. If several rows share the same createTime, the rest are
          // ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpChangerId;
            if (_cursor.isNull(_cursorIndexOfChangerId)) {
              _tmpChangerId = null;
            } else {
              _tmpChangerId = _cursor.getString(_cursorIndexOfChangerId);
            }
            final String _tmpChangerName;
            if (_cursor.isNull(_cursorIndexOfChangerName)) {
              _tmpChangerName = null;
            } else {
              _tmpChangerName = _cursor.getString(_cursorIndexOfChangerName);
            }
            final String _tmpChangerIcon;
            if (_cursor.isNull(_cursorIndexOfChangerIcon)) {
              _tmpChangerIcon = null;
            } else {
              _tmpChangerIcon = _cursor.getString(_cursorIndexOfChangerIcon);
            }
            final String _tmpBgmId;
            if (_cursor.isNull(_cursorIndexOfBgmId)) {
              _tmpBgmId = null;
            } else {
              _tmpBgmId = _cursor.getString(_cursorIndexOfBgmId);
            }
            final String _tmpBgmName;
            if (_cursor.isNull(_cursorIndexOfBgmName)) {
              _tmpBgmName = null;
            } else {
              _tmpBgmName = _cursor.getString(_cursorIndexOfBgmName);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final String _tmpParamsStr;
            if (_cursor.isNull(_cursorIndexOfParamsStr)) {
              _tmpParamsStr = null;
            } else {
              _tmpParamsStr = _cursor.getString(_cursorIndexOfParamsStr);
            }
            _result = new RecordBean(_tmpCreateTime,_tmpFileName,_tmpPath,_tmpChangerId,_tmpChangerName,_tmpChangerIcon,_tmpBgmId,_tmpBgmName,_tmpDuration,_tmpUpdateTime,_tmpParamsStr);
          } else {
            // No matching row resumes the caller with null, so callers must handle a missing
            // record.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside the callable, after the query has actually run.
          // Releasing it when the outer method returns would hand it back to the pool while the
          // coroutine could still be using it.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<RecordBean> getByFileName(final String fileName) {
    // Blocking lookup that returns every row with this exact fileName, in no guaranteed order.
    final String _sql = "SELECT * FROM RecordBean WHERE fileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName is bound as SQL NULL, and since NULL = NULL is never true in SQL, that call
    // returns an empty list rather than the rows whose fileName is null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfChangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "changerId");
      final int _cursorIndexOfChangerName = CursorUtil.getColumnIndexOrThrow(_cursor, "changerName");
      final int _cursorIndexOfChangerIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "changerIcon");
      final int _cursorIndexOfBgmId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmId");
      final int _cursorIndexOfBgmName = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfParamsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsStr");
      // As in getAll, an empty list is returned when nothing matches.
      final List<RecordBean> _result = new ArrayList<RecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordBean _item;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpChangerId;
        if (_cursor.isNull(_cursorIndexOfChangerId)) {
          _tmpChangerId = null;
        } else {
          _tmpChangerId = _cursor.getString(_cursorIndexOfChangerId);
        }
        final String _tmpChangerName;
        if (_cursor.isNull(_cursorIndexOfChangerName)) {
          _tmpChangerName = null;
        } else {
          _tmpChangerName = _cursor.getString(_cursorIndexOfChangerName);
        }
        final String _tmpChangerIcon;
        if (_cursor.isNull(_cursorIndexOfChangerIcon)) {
          _tmpChangerIcon = null;
        } else {
          _tmpChangerIcon = _cursor.getString(_cursorIndexOfChangerIcon);
        }
        final String _tmpBgmId;
        if (_cursor.isNull(_cursorIndexOfBgmId)) {
          _tmpBgmId = null;
        } else {
          _tmpBgmId = _cursor.getString(_cursorIndexOfBgmId);
        }
        final String _tmpBgmName;
        if (_cursor.isNull(_cursorIndexOfBgmName)) {
          _tmpBgmName = null;
        } else {
          _tmpBgmName = _cursor.getString(_cursorIndexOfBgmName);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpParamsStr;
        if (_cursor.isNull(_cursorIndexOfParamsStr)) {
          _tmpParamsStr = null;
        } else {
          _tmpParamsStr = _cursor.getString(_cursorIndexOfParamsStr);
        }
        _item = new RecordBean(_tmpCreateTime,_tmpFileName,_tmpPath,_tmpChangerId,_tmpChangerName,_tmpChangerIcon,_tmpBgmId,_tmpBgmName,_tmpDuration,_tmpUpdateTime,_tmpParamsStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(RecordBean... records) {
    // Same blocking-call guard as delete; the insert runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records in one call go in within a single transaction. If any insert aborts, the
      // exception skips setTransactionSuccessful, so endTransaction rolls back the earlier rows
      // from the same call as well.
      __insertionAdapterOfRecordBean.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs, committing only if setTransactionSuccessful was reached first.
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecordBean record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates a single record by its createTime. A record whose key matches no row changes
      // nothing, and the transaction still commits.
      __updateAdapterOfRecordBean.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
