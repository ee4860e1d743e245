package soundboard

import com.ellerix.common.data.bean.SoundEffect
import filter.SoundEffectFilter
import app.paging.PageState

class UpdateStateCoroutine(
    private val viewModel: SoundEffectListViewModel,
    private val transform: (SoundEffectFilter.FilterBean) -> SoundEffectFilter.FilterBean
) {
    suspend fun invoke() {
        val current = viewModel.selectedCategoryState.value
        val updated = transform(current)
        // An unchanged filter returns early, so paging is not reset without need.
        if (current == updated) {
            return
        }
        // Paging is reset before the new filter is stored.
        viewModel.applyPlayerAction(ResetPageTransform)
        viewModel.selectedCategoryState.value = updated
    }

    object ResetPageTransform : (PageState<SoundEffect>) -> PageState<SoundEffect> {
        override fun invoke(pageState: PageState<SoundEffect>): PageState<SoundEffect> {
            // Only the first two copy arguments change; they are given by position.
            return pageState.copy(0, 1)
        }
    }
}
