package app.voice3

import app.paging.PageState
import app.voice3.SoundboardViewModel.FilterBean

class UpdateSoundEffectStateLambda(
    private val viewModel: SoundboardViewModel,
    private val update: (FilterBean
    ) -> FilterBean
) {
    suspend operator fun invoke() {
        val oldState = viewModel.filterState.value
        val newState = update.invoke(oldState)
        // An unchanged filter returns early so paging is not reset.
        if (oldState == newState) {
            return
        }
        // Paging is reset before the new filter is published.
        viewModel.updatePage(ResetPageUpdater)
        viewModel.filterState.value = newState
    }

    object ResetPageUpdater : (PageState) -> PageState {
        override fun invoke(page: PageState): PageState {
            return page.copy(0, 1)
        }
    }
}
