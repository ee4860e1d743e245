/*
 * Owns the app's single Room database instance and wraps record writes. The database is built on
 * the first getDatabase call and carries a migration from schema 1 to 2. insertRecord builds a
 * RecordBean stamped with one timestamp, inserts it through RecordDao and then sets
 * SpUtils.Config.hasNewChangeRecord.
 */
package app.data.room

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ellerix.common.data.bean.RecordBean
import com.ellerix.common.data.db.AppDatabase
import com.ellerix.common.utils.SpUtils
import app.route.AppContextHolder

object RecordStore {
    /**
     * Built lazily so that migration1To2, declared further down, is already initialized when the
     * builder reads it; an eager initializer here would run before it.
     */
    private val database: Lazy<AppDatabase> = lazy {
        Room.databaseBuilder(
            AppContextHolder.getContext().applicationContext,
            AppDatabase::class.java, "appDatabase"
        )
            .addMigrations(migration1To2).build()
    }

    fun getDatabase(): AppDatabase {
        return database.value
    }

    /**
     * Upgrades version 1 databases by adding the nullable paramsStr column to RecordBean and
     * creating the Voice table; these columns must match the Voice entity, or Room's schema check
     * fails after migrating.
     */
    private val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE RecordBean ADD COLUMN 'paramsStr' TEXT DEFAULT null")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS Voice" +
                        "('id' TEXT NOT NULL PRIMARY KEY, 'type' INTEGER NOT NULL, 'defaultName' TEXT NOT NULL, 'category' TEXT, " +
                        "'icon' text NOT NULL, 'iconType' INTEGER NOT NULL, " +
                        "'audioPath' text NOT NULL, 'audioType' INTEGER NOT NULL, 'condition' INTEGER NOT NULL, 'paramsStr' TEXT)"
            )
        }
    }

    /**
     * These DAO calls are not suspend, and the builder does not allow main-thread queries, so
     * callers must run them off the main thread.
     */
    fun deleteRecords(vararg entity: RecordBean) {
        getDatabase().recordDao().deleteRecords(*entity)
    }

    fun insertRecord(
        fileName:String,
        savedPath: String,
        changerId: String,
        changerName: String,
        changerIcon: String,
        bgmId: String,
        bgmName: String,
        duration: Long,
        updateTime:Long?
    ) {
        // A null updateTime means now, and the same value fills both time arguments of the bean;
        // for example, passing 5000 stores 5000 in both.
        val currentTimeMillis:Long = updateTime?: System.currentTimeMillis()
        val record = RecordBean(
            currentTimeMillis,
            fileName,
            savedPath,
            changerId,
            changerName,
            changerIcon,
            bgmId,
            bgmName,
            duration,
            currentTimeMillis,
            null
        )
        getDatabase().recordDao().insertRecords(record)
        // Set only after the insert returns; if the insert throws, the flag stays unchanged.
        SpUtils.Config.hasNewChangeRecord = true
    }
}
