/*
 * Room insertion adapter that writes all eleven RecordBean columns; bind fills the placeholders of
 * the createQuery text, one position per column.
 */
package app.data.room;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.common.data.bean.RecordBean;
import com.ellerix.common.data.db.AppDatabase;

//插入
public final class RecordInsertAdapter extends EntityInsertionAdapter {
    public RecordInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        RecordBean recordBean = (RecordBean) value;
        // Positions follow the column list in createQuery, with 1 for createTime and 11 for
        // paramsStr, so adding a column means changing both places together.
        stmt.bindLong(1, recordBean.getCreateTime());
        // A null string is bound explicitly as SQL NULL instead of being passed to bindString; the
        // same pattern repeats for every string column.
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
        // duration and updateTime are bound as numbers with no null branch.
        stmt.bindLong(9,recordBean.getDuration());
        stmt.bindLong(10,recordBean.getUpdateTime());
        if (recordBean.getParamsStr() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, recordBean.getParamsStr());
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation throw, and insertRecords then rolls back every
        // bean of that call.
        return "INSERT OR ABORT INTO `RecordBean` (`createTime`,`fileName`,`path`,`changerId`,`changerName`,`changerIcon`,`bgmId`,`bgmName`,`duration`,`updateTime`,`paramsStr`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
