/*
 * Converts a user-made voice into a Voice or a NewVoiceBean, both keyed "custom/" plus audioPath
 * and using the icon number as a string.
 */
package com.ellerix.magicmic.data.bean

import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.Voice

data class CustomVoice(
    val name: String,
    val icon: Int,
    val audioPath: String
) {

    fun toVoice(): Voice {
        return Voice.generate(
            2,
            name,
            null,
            icon.toString(),
            0,
            "custom/$audioPath",
            11,
            1,
            null
        )
    }

    /**
     * The third argument is !isVip, so the default caller passes true.
     */
    fun toNewVoiceBean(isVip: Boolean = false): NewVoiceBean {
        return NewVoiceBean(
            "custom/$audioPath",
            icon.toString(),
            !isVip,
            name,
            name
        ).type(2)
    }
}
