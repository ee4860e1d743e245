/*
 * Reads and writes Voice rows through Room, exposing each operation as a suspending call that
 * takes a Continuation and returns Room's result object. Each method packages its database work in
 * a Callable and passes it to CoroutinesRoom.execute. Reads run with the transaction flag off and
 * a cancellation signal, writes with the flag on. Reads filter by the type column, counting rows
 * of type 0 and listing rows of type 2, and the insert paths hand this DAO to separate callables.
 */
package app.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.Voice;
import com.ellerix.common.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VoiceDaoImpl implements VoiceDao {

    /**
     * Shared with the callables created below, which reach it through this DAO.
     */
    public final RoomDatabase database;
    /**
     * Public so that code holding this DAO, including the callables it passes itself to, can reach
     * these adapters.
     */
    public final VoiceUpsertAdapter upsertAdapter;
    public final VoiceInsertAdapter insertAdapter;
    /**
     * A shared statement: acquire hands out a compiled statement that must be released after use
     * so it can be reused.
     */
    public final VoiceDeleteStatement deleteStatement;

    public VoiceDaoImpl(AppDatabase database) {
        this.database = database;
        this.upsertAdapter = new VoiceUpsertAdapter(database);
        this.insertAdapter = new VoiceInsertAdapter(database);
        new VoiceDeleteAdapter(database);
        new VoiceDeleteByTypeStatement(database);
        this.deleteStatement = new VoiceDeleteStatement(database);
    }

    /**
     * Suspending count of Voice rows with type 0; the result may be null when the cursor gives no
     * usable first column.
     */
    @Override
    public Object countVoices(Continuation<? super Integer> continuation) {
        final String _sql = "select count(*) from Voice where type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder is bound to 0, so only rows of type 0 are counted.
        _statement.bindLong(_argIndex, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The callable closes the cursor and releases _statement itself, so nothing here frees it.
        final Callable<Integer> _callable = new VoiceCountCallable(VoiceDaoImpl.this, _statement);
        // false: the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false,_cancellationSignal,_callable, continuation);
    }

    @Override
    public Object insertVoices(final ArrayList<Voice> customList,Continuation<? super Unit> continuation) {
        // true makes Room run the callable inside a transaction, so an exception from it rolls
        // back everything it wrote in that call.
        return CoroutinesRoom.execute(this.database, true, new VoiceInsertVoicesCallable(this,customList), continuation);
    }

    @Override
    public Object deleteVoice(final String id,Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire and the release in finally must stay paired; skipping the release would
                // leave the shared statement marked as in use.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                int _argIndex = 1;
                // A null id is bound as SQL NULL instead of going through bindString.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                // Begins after binding, so only the execution and the success mark sit inside this
                // transaction.
                database.beginTransaction();
                try {
                    // The affected-row count is returned but not used, so a call that affects no
                    // rows completes without error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspending caller resumes with.
                    return Unit.INSTANCE;
                } finally {
                    // Ends the transaction first, committing only if it was marked successful,
                    // then hands the statement back for reuse.
                    database.endTransaction();
                    deleteStatement.release(_stmt);
                }
            }
        },continuation);
    }

    @Override
    public Object insertVoice(final Voice voiceSFX, Continuation<? super Unit> continuation) {
        // Writes inside a Room transaction.
        return CoroutinesRoom.execute(this.database, true, new VoiceInsertVoiceCallable(this,voiceSFX),continuation);
    }

    /**
     * Suspending read of every Voice whose type is 2; there is no ORDER BY, so row order is not
     * guaranteed.
     */
    @Override
    public Object getVoices(Continuation<? super List<Voice>> continuation){
        // The type is fixed in the SQL text, so the query takes zero arguments.
        final String _sql = "select * from Voice where type=2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        final Callable<List<Voice>> _callable = new Callable<List<Voice>>() {
            @Override
            public List<Voice> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per call and reused for every
                    // row; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
                    final int _cursorIndexOfIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "iconType");
                    final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
                    final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
                    final int _cursorIndexOfParamsStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsStr");

                    // An empty result gives an empty list, never null.
                    final List<Voice> _result = new ArrayList<Voice>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        final Voice _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpType;
                        // type, iconType, audioType and condition are read as ints with no NULL
                        // check, unlike the string columns.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpDefaultName;
                        if (_cursor.isNull(_cursorIndexOfDefaultName)) {
                            _tmpDefaultName = null;
                        } else {
                            _tmpDefaultName = _cursor.getString(_cursorIndexOfDefaultName);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpAudioPath;
                        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
                            _tmpAudioPath = null;
                        } else {
                            _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
                        }
                        final int _tmpIconType;
                        _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
                        final int _tmpAudioType;
                        _tmpAudioType = _cursor.getInt(_cursorIndexOfAudioType);
                        final int _tmpCondition;
                        _tmpCondition = _cursor.getInt(_cursorIndexOfCondition);
                        final String _tmpParamsStr;
                        if (_cursor.isNull(_cursorIndexOfParamsStr)) {
                            _tmpParamsStr = null;
                        } else {
                            _tmpParamsStr = _cursor.getString(_cursorIndexOfParamsStr);
                        }
                        // Arguments must follow the Voice constructor order; swapping two String
                        // columns would compile yet put values in the wrong fields.
                        _item = new Voice(_tmpId,_tmpType,_tmpDefaultName,_tmpCategory,_tmpIcon,_tmpAudioPath,_tmpIconType,_tmpAudioType,_tmpCondition,_tmpParamsStr);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        // Read only, so the transaction flag is false.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, _callable, continuation);
    }

}
