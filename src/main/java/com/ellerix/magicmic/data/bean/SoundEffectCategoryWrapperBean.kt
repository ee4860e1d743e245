/*
 * Pairs the general category list with a separate list of customized categories.
 */
package com.ellerix.magicmic.data.bean

data class SoundEffectCategoryWrapperBean(
    val categories: List<SoundEffectCategoryBean>,
    val customized_categories: List<SoundEffectCategoryBean>
)
