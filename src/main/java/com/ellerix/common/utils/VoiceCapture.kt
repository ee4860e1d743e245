package com.ellerix.common.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.data.room.RecordStore
import app.route.RouteHolder
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceBean.Companion.fromVoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens the recording screen with the voices it can apply: the bundled ones, then the custom ones
 * saved in Room (type 2). The first voice is the one selected at the start.
 */
fun toVoiceCapture(activity: FragmentActivity, lifecycle: Lifecycle) {
    lifecycle.coroutineScope.launch {
        val voices: List<NewVoiceBean> = withContext(Dispatchers.IO) {
            JsonUtil.getDataFromJsonString().map { it.toVoice().fromVoice(0) } +
                RecordStore.getDatabase().voiceDao().getVoices().orEmpty().map { it.fromVoice(2) }
        }
        RouteHolder.route.openRecording(activity, voices, voices.firstOrNull())
    }
}
