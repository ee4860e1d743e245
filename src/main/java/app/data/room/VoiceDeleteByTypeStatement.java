/*
 * Reusable Room statement that deletes every Voice row of type 1; it binds no arguments.
 */
package app.data.room;

import androidx.room.SharedSQLiteStatement;

import com.ellerix.common.data.db.AppDatabase;

public final class VoiceDeleteByTypeStatement extends SharedSQLiteStatement {

    public VoiceDeleteByTypeStatement(AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        return "delete from Voice where type=1";
    }
}
