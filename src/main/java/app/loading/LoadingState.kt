/*
 * Holds the loading visibility as a flow: null before any call, true after show, false after hide.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class LoadingState {
    val loading = MutableStateFlow<Boolean?>(null)
    fun show(message: String?) {
        loading.update { true }
    }

    fun hide() {
        loading.update { false }
    }
}
