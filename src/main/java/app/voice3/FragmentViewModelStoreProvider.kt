/*
 * Yields the view model store of the fragment the wrapped provider returns.
 */
package app.voice3

import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val ownerProvider: FragmentProvider) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProvider().viewModelStore
}
