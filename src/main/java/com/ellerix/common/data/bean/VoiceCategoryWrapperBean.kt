/*
 * Wraps a list of VoiceCategoryBean values under a single categories field.
 */
package com.ellerix.common.data.bean

data class VoiceCategoryWrapperBean(
    val categories: List<VoiceCategoryBean>,
)
