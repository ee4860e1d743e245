/*
 * Serves as a filter-update function: it returns a copy of the filter with searchText replaced by
 * the query and all other fields unchanged.
 */
package com.ellerix.magicmic.ui.soundboard

import app.voice3.SoundboardViewModel

class UpdateFilterLambda(private val query: String) :
    Function1<SoundboardViewModel.FilterBean, SoundboardViewModel.FilterBean> {
    override fun invoke(filter: SoundboardViewModel.FilterBean): SoundboardViewModel.FilterBean {
        return filter.copy(searchText = query)
    }
}
