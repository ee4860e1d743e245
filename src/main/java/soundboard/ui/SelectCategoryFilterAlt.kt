/*
 * Same update as SelectCategoryFilter: copies the given filter and swaps in this category, keeping
 * all other fields as they were.
 */
package soundboard.ui

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import app.voice3.SoundboardViewModel

class SelectCategoryFilterAlt(
    private val category: SoundEffectCategoryBean,
) : (SoundboardViewModel.FilterBean) -> SoundboardViewModel.FilterBean {
    override fun invoke(old: SoundboardViewModel.FilterBean) =
        old.copy(category = category)
}
