/*
 * Room insertion adapter that writes a Voice row across all ten columns and fails rather than
 * overwriting when a constraint is violated. bind fills the placeholders in the column order of
 * createQuery.
 */
package app.data.room;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.Voice;
import com.ellerix.common.data.db.AppDatabase;

//插入
public final class VoiceInsertAdapter extends EntityInsertionAdapter {

    public VoiceInsertAdapter(AppDatabase database) { super(database); }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        Voice voice = (Voice) value;
        if (voice.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, voice.getId());
        }
        // Int fields go through bindLong, the statement's only integer binder, so type 3 is stored
        // as the integer 3.
        stmt.bindLong(2, voice.getType());
        // A null string field is bound as SQL NULL rather than passed to bindString.
        if (voice.getDefaultName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, voice.getDefaultName());
        }
        if (voice.getCategory() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, voice.getCategory());
        }
        if (voice.getIcon() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, voice.getIcon());
        }
        if (voice.getAudioPath() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, voice.getAudioPath());
        }
        stmt.bindLong(7, voice.getIconType());
        stmt.bindLong(8, voice.getAudioType());
        stmt.bindLong(9, voice.getCondition());

        if (voice.getParamsStr() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, voice.getParamsStr());
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT throws on a constraint violation and keeps the existing row; this is the one
        // difference from VoiceUpsertAdapter's query.
        return "INSERT OR ABORT INTO `Voice` (`id`,`type`,`defaultName`,`category`,`icon`,`audioPath`,`iconType`,`audioType`,`condition`,`paramsStr`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
