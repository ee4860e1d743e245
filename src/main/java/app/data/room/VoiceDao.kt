/*
 * Room access to the Voice table. Bulk insert overwrites rows that share an id, single insert
 * fails on a duplicate id, and the queries list or count rows by type or delete one row by id.
 */
package app.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ellerix.common.data.bean.Voice

@Dao
interface VoiceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVoices(data: ArrayList<Voice>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertVoice(data: Voice)

    @Query("select * from Voice where type=2")
    suspend fun getVoices(): MutableList<Voice>?

    @Query("select count(*) from Voice where type=0")
    suspend fun countVoices(): Int

    @Query("delete from Voice where id=:id")
    suspend fun deleteVoice(id: String)
}
