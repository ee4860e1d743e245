/*
 * Holds the voice items and a selection event stream: writers emit positions into selectionEvents,
 * and readers collect the read-only selection view.
 */
package app.voice3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.common.data.bean.NewVoiceUIBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn

class VoiceViewModel : ViewModel() {


    /**
     * With no replay and no buffer, emit waits until every current collector takes the position,
     * and a position emitted with no collector is lost.
     */
    val selectionEvents = MutableSharedFlow<Int>()

    val selection = selectionEvents.asSharedFlow()

    init {
        // Share the selection events eagerly in the view model scope
        selectionEvents.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            0
        )
        MutableSharedFlow<Any?>().asSharedFlow()
    }

    val items: ArrayList<NewVoiceUIBean> = ArrayList()
}
