/*
 * Loads the page of sound effects named by a paging state and reports progress to a flow
 * collector. It emits a loading state, fetches the page using the request's search text and
 * category, and merges the result on Dispatchers.IO through MergePageResponse. It then emits a
 * state chosen by whether the page came back full, and writes the merged paging state into the
 * view model's soundEffects flow. On failure it shows the items already held or, for the first
 * page, resets the stored page to 0.
 */
package app.voice3

import app.paging.ListLoadState
import app.paging.PageState
import com.ellerix.common.data.bean.PageResponse
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import app.audio.api.AudioApi
import app.audio.api.getSoundEffectsDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class LoadSoundEffectsPage(
    private val currentState: PageState<SoundEffect>,
    private val request: SoundboardViewModel.FilterBean,
    private val viewModel: SoundboardViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<ListLoadState<List<SoundEffectUIBean>>>) {
        // Page 1 is a fresh load and gets the plain loading state; later pages emit code 3 with no
        // items.
        if (currentState.page == 1) {
            collector.emit(ListLoadState.loading())
        } else {
            collector.emit(ListLoadState(false, null, 3, null))
        }
        // Reuse the cached AudioApi instance, creating it on first use
        val service = AudioApi.getAudioApi()
        val category = request.category
        // With no category selected, a null id and type are passed.
        val response = service.getSoundEffectsDefault(
            request.searchText,
            currentState.page,
            category?.id,
            category?.type,
        )
        if (response.isSuccess()) {
            val pageResponse = response.data as PageResponse<SoundEffect>
            val (updatedState, updatedList) = withContext(Dispatchers.IO) {
                MergePageResponse(
                    currentState = currentState,
                    response = pageResponse,
                    viewModel = viewModel,
                ).invoke()
            }
            // A full page, e.g. 20 items when quantityPerPage is 20, emits refreshed on page 1 or
            // appended after it; shorter pages take the branches below.
            if (pageResponse.size >= pageResponse.quantityPerPage) {
                if (currentState.page == 1) {
                    collector.emit(ListLoadState.refreshed(updatedList))
                } else {
                    collector.emit(ListLoadState.appended(updatedList))
                }
            } else {
                // A short page gets code 6 only when page 1 came back empty; any other short page,
                // such as 5 of 20 on page 3, gets code 7 with the merged list.
                if (pageResponse.size == 0 && currentState.page == 1) {
                    collector.emit(ListLoadState(false, null, 6, updatedList))
                } else {
                    collector.emit(ListLoadState(false, null, 7, updatedList))
                }
            }
            // The merged state replaces whatever the flow held, whatever its current value.
            viewModel.soundEffects.update { updatedState }
            return
        } else {
            // A failed later page shows the items already loaded again with code 5 and leaves the
            // stored state unchanged.
            if (currentState.page != 1) {
                val updatedList = currentState.items.map {
                    viewModel.toUiBean(it)
                }
                collector.emit(ListLoadState(false, null, 5, updatedList))
                return
            } else {
                // A failed first page emits code 4 with no items, then stores page 0.
                collector.emit(ListLoadState(false, null, 4, null))
                viewModel.soundEffects.update {
                    currentState.copy(
                        page = 0,
                    )
                }
            }
        }
    }

    /**
     * Builds the new paging state and its UI list from the response; run on Dispatchers.IO by
     * invoke above.
     */
    private class MergePageResponse(
        private val currentState: PageState<SoundEffect>,
        private val response: PageResponse<SoundEffect>,
        private val viewModel: SoundboardViewModel,
    ) {
        operator fun invoke(): Pair<PageState<SoundEffect>, List<SoundEffectUIBean>> {
            // Page 1 replaces the items with the response list; later pages append it in a new
            // ArrayList, so 20 held plus 20 received gives 40.
            val mergedItems = if ((currentState.page) == 1) {
                response.list
            } else {
                ArrayList(currentState.items + response.list)
            }
            // The requested page counts as loaded, so the stored state no longer asks for a load.
            val updatedState = currentState.copy(
                loadedPage = currentState.page,
                items = mergedItems,
            )
            // The UI list maps all merged items, so on later pages it holds every loaded item, not
            // only the new page.
            val updatedList =
                updatedState.items.map { viewModel.toUiBean(it) }
            return updatedState to updatedList
        }
    }
}
