/*
 * Filter update that returns a copy of the current filter with only the category replaced, leaving
 * every other field unchanged.
 */
package soundboard.ui

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import app.voice3.SoundboardViewModel

class SelectCategoryFilter(
    private val category: SoundEffectCategoryBean,
) : (SoundboardViewModel.FilterBean) -> SoundboardViewModel.FilterBean {
    override fun invoke(old: SoundboardViewModel.FilterBean) = old.copy(category = category)
}
