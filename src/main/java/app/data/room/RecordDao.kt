/*
 * Room data-access interface for the RecordBean table: inserts, deletes and updates take entities
 * directly, while reads fetch one row by createTime or every row with the newest updateTime first.
 */
package app.data.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ellerix.common.data.bean.RecordBean

@Dao
interface RecordDao {
    @Insert
    fun insertRecords(vararg record: RecordBean)

    /**
     * Returns null when no row matches; if several rows share the time, Room returns the first
     * one.
     */
    @Query("SELECT * FROM RecordBean WHERE createTime=:createTime")
    suspend fun findByCreateTime(createTime:Long):RecordBean?

    @Query("SELECT * FROM RecordBean ORDER BY updateTime DESC")
    fun getAll():ArrayList<RecordBean>

    @Delete
    fun deleteRecords(vararg record: RecordBean)

    @Update
    fun updateRecord(record: RecordBean)
}
