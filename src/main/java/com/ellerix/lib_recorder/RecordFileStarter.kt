package com.ellerix.lib_recorder

/**
 * Starts a camera recording on the recording screen (after the background-interruption notice, or
 * at once when it was shown before).
 */
class RecordFileStarter(private val activity: RecordingActivity) : () -> Unit {
    override fun invoke() {
        activity.startVideoRecording()
    }
}
