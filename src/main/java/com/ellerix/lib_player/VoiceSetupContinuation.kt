package com.ellerix.lib_player

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Share button of the video editor: renders the video and shares it through ConnectionHub.
 */
class VoiceSetupContinuation(
    private val viewModel: VoiceChanger,
    private val activity: VideoEditActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConnectionHub(viewModel, activity).onShare()
    }
}
