/*
 * Stores a recording as a Room entity keyed by its creation time, and parses its optional JSON
 * params for use alongside it.
 */
package com.ellerix.magicmic.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import c4.f_2

import com.alibaba.fastjson.JSON

@Entity
data class RecordBean(
    @PrimaryKey val createTime: Long,
    var fileName: String,
    var path: String,
    val changerId: String,
    val changerName: String,
    val changerIcon: String,
    val bgmId: String,
    val bgmName: String,
    val duration: Long,
    var updateTime: Long,
    val paramsStr: String?
) : f_2 {
    @Ignore
    val params = paramsStr?.run { JSON.parseObject(this, RecordParams::class.java) }

    /**
     * Both the download URL and the relative save path return the same stored path.
     */
    override fun getDownloadUrl(): String {
        return path
    }

    override fun getRelativeSavePath(): String {
        return path
    }

}
