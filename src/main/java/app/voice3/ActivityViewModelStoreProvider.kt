/*
 * Yields the view model store of the activity the wrapped provider returns.
 */
package app.voice3

import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val ownerProvider: ActivityProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProvider().viewModelStore
}
