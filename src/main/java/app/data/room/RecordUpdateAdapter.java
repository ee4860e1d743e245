/*
 * Room update adapter that rewrites every column of the RecordBean row whose createTime equals the
 * bean's own. bind fills the eleven SET placeholders in column order and then the WHERE
 * placeholder, twelve positions in all.
 */
package app.data.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.RecordBean;
import com.ellerix.common.data.db.AppDatabase;

public final class RecordUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public RecordUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        RecordBean recordBean = (RecordBean) value;
        // createTime is also written back with its own value, so the row keeps the value it is
        // looked up by.
        stmt.bindLong(1, recordBean.getCreateTime());
        if (recordBean.getFileName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, recordBean.getFileName());
        }
        if (recordBean.getPath() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, recordBean.getPath());
        }
        if (recordBean.getChangerId()==null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, recordBean.getChangerId());
        }
        if (recordBean.getChangerName()==null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, recordBean.getChangerName());
        }
        if (recordBean.getChangerIcon()==null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, recordBean.getChangerIcon());
        }
        if (recordBean.getBgmId()==null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, recordBean.getBgmId());
        }
        if (recordBean.getBgmName()==null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, recordBean.getBgmName());
        }
        stmt.bindLong(9,recordBean.getDuration());
        stmt.bindLong(10,recordBean.getUpdateTime());
        if (recordBean.getParamsStr() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, recordBean.getParamsStr());
        }
        // The twelfth placeholder selects the row: a bean with createTime 5 updates the row where
        // createTime is 5 and writes 5 back into it.
        stmt.bindLong(12, recordBean.getCreateTime());
    }

    @Override
    public String createQuery() {
        // SET column order must match positions 1 to 11 in bind; OR ABORT makes a constraint
        // violation throw, which rolls back updateRecord's transaction.
        return "UPDATE OR ABORT `RecordBean` SET `createTime` = ?,`fileName` = ?,`path` = ?,`changerId` = ?,`changerName` = ?,`changerIcon` = ?,`bgmId` = ?,`bgmName` = ?,`duration` = ?,`updateTime` = ?,`paramsStr` = ? WHERE `createTime` = ?";
    }
}
