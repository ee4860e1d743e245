package app.data.room;

import androidx.room.SharedSQLiteStatement;

import com.ellerix.common.data.db.AppDatabase;

public final class VoiceDeleteStatement extends SharedSQLiteStatement {

    public VoiceDeleteStatement(AppDatabase database) { super(database); }

    /**
     * Removes the row with the bound id (argument 1).
     */
    @Override
    public String createQuery() {
        return "delete from Voice where id=?";
    }
}
