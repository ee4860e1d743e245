/*
 * Handles a selected category: stores its default_name as an analytics parameter when it has one,
 * then shows the trimmed display name and requests a relayout.
 */
package app.voice3

import app.analytics.MixpanelHelper
import com.ellerix.common.data.bean.SoundEffectCategoryBean

class CategoryNameCollector(private val fragment: SoundboardFragment) {
    suspend fun handle(category: SoundEffectCategoryBean) {
        category.default_name?.let { MixpanelHelper.putParam("sound_type", it) }
        fragment.binding.tvCategoryName.text = category.name.trim()
        fragment.binding.tvCategoryName.requestLayout()
    }
}
