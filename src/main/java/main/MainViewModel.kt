package main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.magicmic.ui.home.IndicatorClickObserver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The home screen's tab state: the selected tab as events, and the handlers that may take a tab
 * click before the tab changes.
 */
class MainViewModel : ViewModel() {

    private val selectionEvents = MutableSharedFlow<Int>()

    /** Tab positions asked for through [selectItem]. */
    val selection = selectionEvents.asSharedFlow()

    /**
     * Tab click handlers, the latest registered first; a handler that returns true consumes the
     * click.
     */
    val items: ArrayList<(Int) -> Boolean> = ArrayList()

    fun selectItem(position: Int) {
        viewModelScope.launch {
            selectionEvents.emit(position)
        }
    }

    /** Keeps [handler] in [items] while [lifecycle] is between created and destroyed. */
    fun registerIndicatorClickHandler(lifecycle: Lifecycle, handler: (Int) -> Boolean) {
        lifecycle.addObserver(IndicatorClickObserver(this, handler, lifecycle))
    }
}
