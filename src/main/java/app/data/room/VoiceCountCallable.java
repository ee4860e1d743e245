/*
 * Runs a prepared single-value query for VoiceDaoImpl and returns the integer in the first column
 * of the first row.
 */
package app.data.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class VoiceCountCallable implements Callable<Integer> {

    public final RoomSQLiteQuery query;
    public final VoiceDaoImpl owner;

    public VoiceCountCallable(VoiceDaoImpl owner,RoomSQLiteQuery query){
        this.owner = owner;
        this.query = query;
    }

    @Override
    public Integer call() {
        final Cursor _cursor = DBUtil.query(owner.database, this.query, false, null);
        try {
            final Integer _result;
            // An empty cursor or a NULL first column yields null rather than zero.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getInt(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query goes back to Room's pool here, so each instance is meant to be called
            // once.
            this.query.release();
        }
    }
}
