/*
 * Room deletion adapter that removes RecordBean rows whose createTime matches the bean's.
 */
package app.data.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.RecordBean;
import com.ellerix.common.data.db.AppDatabase;

//删除
public final class RecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RecordDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        RecordBean recordBean = (RecordBean) value;
        // Only createTime is bound, so the bean's other fields have no effect on which row is
        // deleted.
        stmt.bindLong(1, recordBean.getCreateTime());
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `RecordBean` WHERE `createTime` = ?";
    }
}
