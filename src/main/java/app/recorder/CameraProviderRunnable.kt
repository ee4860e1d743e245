/*
 * Posts the camera binding onto previewView's message queue, so it runs on the UI thread, where
 * previewView's display is read.
 */
package app.recorder

import com.google.common.util.concurrent.ListenableFuture
import com.ellerix.lib_recorder.RecordingActivity

class CameraProviderRunnable(
    val cameraProviderFuture: ListenableFuture<*>,
    val activity: RecordingActivity,
    val useFrontCamera: Boolean
) : Runnable {

    override fun run() {
        this.activity.binding.previewView.post(CameraBindRunnable(this.cameraProviderFuture, this.activity, this.useFrontCamera))
    }
}
