/*
 * Function object that returns a copy of a FilterBean with its first copy parameter set to the
 * held category.
 */
package app.voice3

import com.ellerix.common.data.bean.SoundEffectCategoryBean

class CategoryFilterUpdate(private val category: SoundEffectCategoryBean) :
    (SoundboardViewModel.FilterBean) -> SoundboardViewModel.FilterBean {
    override fun invoke(filter: SoundboardViewModel.FilterBean): SoundboardViewModel.FilterBean =
        filter.copy(
            category
        )
}
