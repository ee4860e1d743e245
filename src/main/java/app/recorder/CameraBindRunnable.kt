/*
 * Gets the CameraX provider from a completed future and binds a live preview and a video recorder
 * to the recording activity's lifecycle. It stores the provider and the VideoCapture on the
 * activity so other code can record and release through them. The preview is sized to the full
 * screen and follows the display rotation. CameraProviderRunnable posts this onto the preview
 * view, so it runs on the UI thread.
 */
package app.recorder

import com.ellerix.common.utils.LogEnable as logEnable
import android.util.Log
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.lib_recorder.RecordingActivity

class CameraBindRunnable(
    val cameraProviderFuture: ListenableFuture<*>,
    val activity: RecordingActivity,
    val useFrontCamera: Boolean
) : Runnable {

    override fun run() {
        // get() blocks until the future completes and throws if it failed; the cast fails if the
        // result is not a ProcessCameraProvider.
        val cameraProvider = this.cameraProviderFuture.get() as ProcessCameraProvider
        activity.cameraProvider = cameraProvider

        // Preview
        val previewBuilder = Preview.Builder()
        // The target is the screen size in pixels, for example 1080 x 2400 on such a phone.
        val resolution = Size(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity))
        previewBuilder.setTargetResolution(resolution)

        // 获取屏幕旋转角度
        val rotation = activity.binding.previewView.display.rotation
        // The preview follows the current screen orientation.
        previewBuilder.setTargetRotation(rotation)
        val preview = previewBuilder.build()
        // Without the surface provider, preview frames have nowhere to go and previewView stays
        // blank.
        preview.setSurfaceProvider(activity.binding.previewView.surfaceProvider)

        // 选择摄像头
        // useFrontCamera false selects the back lens (LENS_FACING_BACK, 1) and true the front lens
        // (LENS_FACING_FRONT, 0).
        val lensFacing = if (!useFrontCamera) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // VideoCapture
        val fallbackQuality = Quality.SD
        // Qualities are tried in this order, so UHD is used when the camera supports it.
        val qualities = listOf(Quality.UHD, Quality.FHD, Quality.HD, fallbackQuality)
        // If none of the four is supported, the fallback picks SD or the closest lower quality,
        // else a higher one.
        val qualitySelector = QualitySelector.fromOrderedList(qualities, FallbackStrategy.higherQualityOrLowerThan(fallbackQuality))
        val executor = ContextCompat.getMainExecutor(activity)
        // Recorder callbacks run on the main thread through this executor.
        val recorder = Recorder.Builder()
            .setExecutor(executor)
            .setQualitySelector(qualitySelector)
            .build()
        // This is set before binding because bindToLifecycle reads activity.videoCapture.
        activity.videoCapture = VideoCapture.withOutput(recorder)

        val camera = try {
            // Unbinding first clears use cases from an earlier bind, such as the other lens, so
            // this bind replaces them instead of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                activity,
                cameraSelector,
                preview,
                activity.videoCapture
            )
        } catch (e: Exception) {
            // On failure the error is only logged and camera is null, while activity.videoCapture
            // still holds the unbound capture.
            Log.e("CameraX", "Camera bind failed", e)
            null
        }
        if (logEnable) Log.d("jdoe", "camera=" + camera)
    }
}
