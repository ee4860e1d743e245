/*
 * Wraps a list of voice beans in a single holder object.
 */
package com.ellerix.common.data.bean

data class NewVoiceWrapperBean(
    val voices: List<NewVoiceBean>
)
