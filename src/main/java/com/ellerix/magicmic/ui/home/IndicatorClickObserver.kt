/*
 * Ties a click handler's presence in MainViewModel.items to a lifecycle: it is added on create and
 * removed on destroy, and the observer then unregisters itself.
 */
package com.ellerix.magicmic.ui.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import main.MainViewModel

class IndicatorClickObserver(
    private val viewModel: MainViewModel,
    private val handler: (id: Int) -> Boolean,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Inserting at index 0 places this handler ahead of any handlers already in the list.
        viewModel.items.add(0, handler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        viewModel.items.remove(handler)
    }
}
