/*
 * Room deletion adapter that removes the Voice row whose id equals the voice's id.
 */
package app.data.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.Voice;
import com.ellerix.common.data.db.AppDatabase;

//删除
public final class VoiceDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public VoiceDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        Voice voice = (Voice) value;
        // A null id is bound as SQL NULL; in SQL, id = NULL is never true, so such a voice deletes
        // nothing.
        if (voice.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, voice.getId());
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Voice` WHERE `id` = ?";
    }
}
