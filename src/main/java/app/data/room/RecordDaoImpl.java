/*
 * Stores and reads RecordBean rows through Room, identifying a row by its createTime value. The
 * three write methods run on the calling thread inside an explicit transaction. They hand the SQL
 * and the binding to the insert, delete and update adapters built once in the constructor.
 * findByCreateTime wraps its query in a Callable that CoroutinesRoom.execute runs as a suspending
 * call, whereas getAll blocks the caller. Both reads map columns by name into the eleven-argument
 * RecordBean constructor, turning SQL NULL into null for the string columns.
 */
package app.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ellerix.common.data.bean.RecordBean;
import com.ellerix.common.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RecordDaoImpl implements RecordDao {

    /**
     * Shared by every method here; the adapters are built on the same database, so their
     * statements run inside the transactions opened on it.
     */
    public final RoomDatabase database;
    public final RecordInsertAdapter insertAdapter;
    public final RecordDeleteAdapter deleteAdapter;
    public final RecordUpdateAdapter updateAdapter;

    /**
     * Each adapter is created once per DAO and reused by every later write call.
     */
    public RecordDaoImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new RecordInsertAdapter(database);
        this.deleteAdapter = new RecordDeleteAdapter(database);
        this.updateAdapter = new RecordUpdateAdapter(database);
    }

    @Override
    public void insertRecords(RecordBean... recordBean) {
        // Fails fast when called from inside a suspending Room transaction, because this blocking
        // method opens its own transaction on the current thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Binds and executes the insert once per array element; an empty array inserts nothing
            // and still commits. Because the query uses OR ABORT, a constraint violation on any
            // element throws and skips the success mark below.
            insertAdapter.insert(recordBean);
            // Reached only after every element succeeded; without this call endTransaction would
            // roll the work back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike: with three beans where the second fails, the
            // first insert is rolled back too and the exception propagates to the caller.
            database.endTransaction();
        }

    }

    @Override
    public void deleteRecords(RecordBean... recordBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Deletes by each bean's createTime; the affected-row count it returns is dropped, so
            // beans that match no row pass silently.
            deleteAdapter.handleMultiple(recordBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public void updateRecord(RecordBean recordBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Matches the row by the bean's createTime and rewrites every column; if no row
            // matches, nothing changes and no error is raised.
            updateAdapter.handle(recordBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Suspending lookup of the record with the given createTime, resuming the caller with null
     * when there is none.
     */
    @Override
    public Object findByCreateTime(final long createTime,Continuation<? super RecordBean> continuation) {
        final String _sql = "SELECT * FROM RecordBean WHERE createTime=?";
        // Takes a pooled query with room for one argument; it must be released once the cursor is
        // done, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, createTime);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        final Callable<RecordBean> _callable =
                new Callable<RecordBean>() {
                    // Runs on Room's query executor, not on the thread that called
                    // findByCreateTime.
                    @Override
                    public RecordBean call() {
                        final Cursor _cursor =
                                DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are looked up by name once, and a missing column
                            // throws instead of reading the wrong field.
                            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                            final int _cursorIndexOfFileName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                            final int _cursorIndexOfChangerId = CursorUtil.getColumnIndexOrThrow(_cursor, "changerId");
                            final int _cursorIndexOfChangerName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "changerName");
                            final int _cursorIndexOfChangerIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "changerIcon");
                            final int _cursorIndexOfBgmId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmId");
                            final int _cursorIndexOfBgmName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "bgmName");
                            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                            final int _cursorIndexOfUpdateTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                            final int _cursorIndexOfParamsStr =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "paramsStr");

                            final RecordBean _result;
                            // Only the first row is mapped; if several rows share the createTime,
                            // the others are ignored, and with no rows the result is null.
                            if (_cursor.moveToFirst()) {
                                // createTime, duration and updateTime are read as primitive longs
                                // with no NULL check, unlike the string columns.
                                final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                                final String _tmpFileName;
                                _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
                                final String _tmpPath;
                                _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                                final String _tmpChangerId;
                                _tmpChangerId = _cursor.isNull(_cursorIndexOfChangerId) ? null : _cursor.getString(_cursorIndexOfChangerId);
                                final String _tmpChangerName;
                                _tmpChangerName = _cursor.isNull(_cursorIndexOfChangerName) ? null : _cursor.getString(_cursorIndexOfChangerName);
                                final String _tmpChangerIcon;
                                _tmpChangerIcon = _cursor.isNull(_cursorIndexOfChangerIcon) ? null : _cursor.getString(_cursorIndexOfChangerIcon);
                                final String _tmpBgmId;
                                _tmpBgmId = _cursor.isNull(_cursorIndexOfBgmId) ? null : _cursor.getString(_cursorIndexOfBgmId);
                                final String _tmpBgmName;
                                _tmpBgmName = _cursor.isNull(_cursorIndexOfBgmName) ? null : _cursor.getString(_cursorIndexOfBgmName);
                                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                                final long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                                final String _tmpParamsStr;
                                _tmpParamsStr = _cursor.isNull(_cursorIndexOfParamsStr) ? null : _cursor.getString(_cursorIndexOfParamsStr);
                                // Argument order must match the RecordBean constructor; swapping
                                // two string columns would compile but put values in the wrong
                                // fields.
                                _result = new RecordBean(_tmpCreateTime,_tmpFileName, _tmpPath, _tmpChangerId, _tmpChangerName,_tmpChangerIcon,_tmpBgmId,_tmpBgmName,_tmpDuration,_tmpUpdateTime,_tmpParamsStr);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // The cursor is closed before the statement is released, so the query
                            // returns to Room's pool only after it is no longer read.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                };
        // Passing false means Room runs the callable without wrapping it in a transaction.
        return CoroutinesRoom.execute(database,false, _cancellationSignal, _callable, continuation);
    }

    /**
     * Blocking read of every record on the calling thread, newest update first.
     */
    @Override
    public ArrayList<RecordBean> getAll() {
        // DESC orders by updateTime from largest to smallest, so a record updated at 200 comes
        // before one updated at 100.
        final String _sql = "SELECT * FROM RecordBean ORDER BY updateTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // Same guard as the write methods, since this query also blocks the current thread.
        this.database.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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

            // Pre-sized to the row count; an empty table yields an empty list, never null.
            final ArrayList<RecordBean> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                final RecordBean _item;
                final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final String _tmpFileName;
                _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
                final String _tmpPath;
                _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                final String _tmpChangerId;
                _tmpChangerId = _cursor.isNull(_cursorIndexOfChangerId) ? null : _cursor.getString(_cursorIndexOfChangerId);
                final String _tmpChangerName;
                _tmpChangerName = _cursor.isNull(_cursorIndexOfChangerName) ? null : _cursor.getString(_cursorIndexOfChangerName);
                final String _tmpChangerIcon;
                _tmpChangerIcon = _cursor.isNull(_cursorIndexOfChangerIcon) ? null : _cursor.getString(_cursorIndexOfChangerIcon);
                final String _tmpBgmId;
                _tmpBgmId = _cursor.isNull(_cursorIndexOfBgmId) ? null : _cursor.getString(_cursorIndexOfBgmId);
                final String _tmpBgmName;
                _tmpBgmName = _cursor.isNull(_cursorIndexOfBgmName) ? null : _cursor.getString(_cursorIndexOfBgmName);
                final long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpParamsStr;
                _tmpParamsStr = _cursor.isNull(_cursorIndexOfParamsStr) ? null : _cursor.getString(_cursorIndexOfParamsStr);
                _item = new RecordBean(_tmpCreateTime,_tmpFileName, _tmpPath, _tmpChangerId, _tmpChangerName,_tmpChangerIcon,_tmpBgmId,_tmpBgmName,_tmpDuration,_tmpUpdateTime,_tmpParamsStr);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query once the cursor is closed.
            _statement.release();
        }
    }
}
