/*
 * Room entity for one saved recording, keyed by its creation time, which also acts as a
 * Downloadable whose URL and save path are both its path.
 */
package com.ellerix.common.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.alibaba.fastjson.JSON
import com.ellerix.common.utils.Downloadable

@Entity
data class RecordBean(
    @PrimaryKey
    val createTime: Long,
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
) : Downloadable {
    //特殊变声特殊处理参数
    @Ignore
    val params: RecordParams? = if (paramsStr == null) {
        null
    } else {
        // Parsed once at construction when paramsStr is present; @Ignore keeps this derived value
        // out of the table.
        JSON.parseObject(paramsStr, RecordParams::class.java)
    }

    override val downloadUrl: String
        get() = path

    override val relativeSavePath: String
        get() = path
}
