/*
 * Each invocation builds a fresh page-change callback bound to the same adapter.
 */
package com.ellerix.magicmic.ui.soundboard

class SearchPageChangeCallbackFactory(private val adapter: SoundEffectSearchActivity.SoundEffectAdapter) :
    () -> SearchPageChangeCallback {
    override fun invoke(): SearchPageChangeCallback {
       return SearchPageChangeCallback(adapter)
    }
}
