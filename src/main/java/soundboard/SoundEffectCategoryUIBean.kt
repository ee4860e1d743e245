/*
 * Pairs a category bean with its selection flag; equality compares both.
 */
package soundboard

import com.ellerix.common.data.bean.SoundEffectCategoryBean

data class SoundEffectCategoryUIBean(
    val isSelected: Boolean,
    val bean: SoundEffectCategoryBean
)
