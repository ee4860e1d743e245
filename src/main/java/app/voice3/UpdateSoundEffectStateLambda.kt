/*
 * Applies a filter transform to the soundboard filter state and publishes the result only when it
 * differs from the old state.
 */
package app.voice3

import app.paging.PageState
import com.ellerix.common.data.bean.SoundEffect
import app.voice3.SoundboardViewModel.FilterBean

class UpdateSoundEffectStateLambda(
    private val viewModel: SoundboardViewModel,
    private val update: (FilterBean
    ) -> FilterBean
) {
    suspend operator fun invoke() {
        val oldState = viewModel.filterState.value
        val newState = update.invoke(oldState)
        // Because equals decides here, an unchanged filter skips both the page reset and the
        // write.
        if (oldState == newState) {
            return
        }
        // The paging is reset first, so the new filter loads from page 1.
        viewModel.updatePage(ResetPageUpdater)
        viewModel.filterState.value = newState
    }

    object ResetPageUpdater : (PageState<SoundEffect>) -> PageState<SoundEffect> {
        override fun invoke(page: PageState<SoundEffect>): PageState<SoundEffect> {
            // Other PageState fields are kept as they are.
            return page.copy(loadedPage = 0, page = 1)
        }
    }
}
