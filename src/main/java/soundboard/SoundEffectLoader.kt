/*
 * Loads one page of sound effects for a filter and emits load states, each paired with that
 * filter's category, to a flow collector. Before the request it emits a status chosen by the page
 * number. It then asks AudioApi for the page, merges the result with earlier items on the IO
 * dispatcher, and maps them to UI beans through the view model. After that it emits a result
 * status chosen by the page's size. On success the merged page state is written into the view
 * model's sound effect state; a failed first page resets that state with page 0.
 */
package soundboard

import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import app.audio.api.AudioApi
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.paging.ListLoadState
import app.paging.PageState
import app.audio.api.getSoundEffectsDefault
import app.voice3.SoundboardViewModel.FilterBean

class SoundEffectLoader(
    private val pageState: PageState<SoundEffect>,
    private val categoryKey: FilterBean,
    private val viewModel: SoundboardViewModel,
) {
    suspend operator fun invoke(
        collector: kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>
    ) {
        // Page 1 emits a loading state; later pages emit status 3 instead.
        if (pageState.page == 1) {
            emitCategoryResult(collector, categoryKey, ListLoadState.loading())
        } else {
            emitCategoryResult(collector, categoryKey, ListLoadState<List<SoundEffectUIBean>>(status = 3))
        }
        // Reuse the cached AudioApi service, creating it on first use.
        val audioApi = AudioApi.getAudioApi()
        val response = audioApi.getSoundEffectsDefault(
            categoryKey.searchText,
            pageState.page,
            categoryKey.category?.id,
            categoryKey.category?.type,
        )
        if (response.isSuccess()) {
            // The data is asserted non-null after success, so a null body would throw here.
            val pageResponse = response.data!!
            val (updatedState, pageData) = withContext(Dispatchers.IO) {
                // Page 1 replaces the items, while later pages append the new list to the items
                // already held; for example, 20 held plus 20 fetched gives 40. loadedPage records
                // the page just fetched.
                val nextPageState = pageState.copy(
                    loadedPage = pageState.page,
                    items = if (pageState.page == 1) pageResponse.list else ArrayList(pageState.items + pageResponse.list)
                )
                // Every item is mapped, not only the new page, so each emission carries the full
                // accumulated list.
                val mapped = nextPageState.items.map { bean -> viewModel.createUiBean(bean) }
                nextPageState to mapped
            }
            // A page shorter than quantityPerPage ends the list. An empty first page emits status
            // 6 and any other short page emits status 7; for example, 12 items with 20 per page
            // gives 7.
            if (pageResponse.size < pageResponse.quantityPerPage) {
                if (pageResponse.size == 0 && pageState.page == 1) {
                    emitCategoryResult(collector, categoryKey, ListLoadState(data = pageData, status = 6))
                } else {
                    emitCategoryResult(collector, categoryKey, ListLoadState(data = pageData, status = 7))
                }
            } else if (pageState.page == 1) {
                emitCategoryResult(collector, categoryKey, ListLoadState.refreshed(pageData))
            } else {
                emitCategoryResult(collector, categoryKey, ListLoadState.appended(pageData))
            }
            // Retries compareAndSet until it succeeds, replacing whatever value is current with
            // the merged state.
            while (true) {
                val current = viewModel.soundEffectState.value
                if (viewModel.soundEffectState.compareAndSet(current, updatedState)) break
            }
        } else {
            // When a page after the first fails, the items already held are mapped again and
            // emitted with status 5, and the stored state is left unchanged.
            if (pageState.page != 1) {
                emitCategoryResult(
                    collector,
                    categoryKey,
                    ListLoadState(
                        data = pageState.items.map { bean -> viewModel.createUiBean(bean) },
                        status = 5
                    )
                )
            } else {
                emitCategoryResult(collector, categoryKey, ListLoadState<List<SoundEffectUIBean>>(status = 4))
                while (true) {
                    val current = viewModel.soundEffectState.value
                    // A failed first page stores a copy with page set to 0 and all other fields
                    // kept.
                    if (viewModel.soundEffectState.compareAndSet(current, pageState.copy(page = 0))) break
                }
            }
        }
    }

    private suspend fun emitCategoryResult(
        collector: kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>,
        categoryKey: FilterBean,
        result: ListLoadState<List<SoundEffectUIBean>>,
    ) {
        // Every emission carries the filter's category, which CategoryFilterFlow compares by id.
        val value = Pair(categoryKey.category, result)
        collector.emit(value)
    }
}
