package com.ellerix.common.utils

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** App-wide state and events shared between services, view models and screens. */
object GlobalLiveData {

    /** Whether the floating overlay board is on screen. */
    val floatingShowing = MutableLiveData(false)

    /** RecordingService reports true when a recording starts and false when it ends. */
    val recordingStart = MutableSharedFlow<Boolean>()

    /** A new value each time the user's soundboards change; starts with one so combine runs. */
    val soundboardUpdate = MutableStateFlow(Any())
}
