/*
 * Holds the official and customized category lists side by side.
 */
package com.ellerix.common.data.bean

data class SoundEffectCategoryWrapperBean(
    val categories: List<SoundEffectCategoryBean>,
    val customized_categories: List<SoundEffectCategoryBean>,
)
