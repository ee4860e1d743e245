package com.ellerix.magicmic.ui.soundboard

import kotlinx.coroutines.flow.FlowCollector
import search.SearchApi

/**
 * Offers thumbnails for a sound: the images that the image-search services find for [keyword]
 * (the text typed in the thumbnail field). Emits null when no service answers, so the grid empties.
 */
class CategoryThumbnailsLoader(
    private val viewModel: SoundboardViewModel,
    private val keyword: String,
) {
    suspend operator fun invoke(collector: FlowCollector<List<SoundboardViewModel.ThumbnailUIBean>?>) {
        val urls = SearchApi.searchImage2(keyword.trim())
        collector.emit(urls?.map { url ->
            SoundboardViewModel.ThumbnailUIBean(url, false)
        })
    }
}
