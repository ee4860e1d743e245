/*
 * Declares the Room database with the RecordBean and Voice tables at schema version 2, and exposes
 * one abstract DAO getter per table for Room to implement.
 */
package com.ellerix.common.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.ellerix.common.data.bean.RecordBean
import com.ellerix.common.data.bean.Voice

import app.data.room.RecordDao
import app.data.room.VoiceDao

@Database(
    entities = [                  //表
        RecordBean::class, Voice::class
    ],
    version = 2                   //版本，用于升级比较
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao                 //表对应的dao
    abstract fun voiceDao(): VoiceDao                 //表对应的dao
}
