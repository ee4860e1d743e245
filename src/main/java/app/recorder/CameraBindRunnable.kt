package app.recorder

import android.util.Log
import android.util.Size
import androidx.appcompat.app.l_2
import c5.a0_2
import com.google.common.util.concurrent.ListenableFuture
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.lib_recorder.RecordingActivity
import feedback.i0_2
import feedback.r_2
import feedback.v0_2
import feedback.v_2
import feedback.y_2
import java.util.LinkedHashSet
import s.o_2
import s.q_2
import s.r0_2
import v.a1_2
import v.e2_2
import v.f2_2
import v.k1_2
import v.m1_2
import v.x0_2

class CameraBindRunnable(
    val cameraProviderFuture: ListenableFuture<*>,
    val activity: RecordingActivity,
    val useFrontCamera: Boolean
) : Runnable {

    override fun run() {
        val m = this.activity
        // get rethrows any failure of the provider future, because it is outside the try below.
        val cameraProvider = this.cameraProviderFuture.get() as androidx.camera.lifecycle.e_2
        m.cameraProvider = cameraProvider

        // Preview
        val previewBuilder = r0_2.a_2()
        // Target resolution is the full screen size, for example 1080 by 2340.
        val resolution = Size(ScreenUtil.getScreenWidth(m), ScreenUtil.getScreenHeight(m))
        val previewOptions = previewBuilder.a
        previewOptions.S(x0_2.o, resolution)

        // 获取屏幕旋转角度
        val rotation = m.binding.previewView.display.rotation
        // Both rotation options take the display rotation, so the preview follows the current
        // screen orientation.
        previewOptions.S(x0_2.l, rotation)
        previewOptions.S(x0_2.m, rotation)
        val previewConfig = m1_2(k1_2.P(previewOptions))
        x0_2.o(previewConfig)
        val preview = r0_2(previewConfig)
        preview.F(m.binding.previewView.surfaceProvider)

        // 选择摄像头
        val cameraFilters = LinkedHashSet<o_2>()
        // useFrontCamera false selects lens facing 1 and true selects 0. The check below rejects
        // only -1.
        val lensFacing = if (!useFrontCamera) 1 else 0
        a0_2.h(lensFacing != -1, "The specified lens facing is invalid.")
        cameraFilters.add(a1_2(lensFacing))
        val cameraSelector = q_2(cameraFilters)

        // VideoCapture
        val fallbackQuality = v_2.a
        // Qualities are tried in this order, and fallbackQuality is both the last choice and the
        // fallback target.
        val qualities = listOf(v_2.d, v_2.c, v_2.b, fallbackQuality)
        val qualitySelector = y_2.a(qualities, i0.e_2(fallbackQuality, 1))
        val recorderDefault = i0_2.g0
        val specBuilder = r_2.a()
        val executor = e1.a_2.d(m)
        // Throws when the main executor is null.
        a0_2.g(executor, "The specified executor can't be null.")
        val videoSpec = specBuilder.a
            ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
        val videoSpecBuilder = videoSpec.f()
        videoSpecBuilder.c(qualitySelector)
        specBuilder.b(videoSpecBuilder.a())
        val recorder = i0_2(executor, specBuilder.a(), recorderDefault, recorderDefault)
        val videoCaptureBuilder = v0_2.b_2(recorder)
        videoCaptureBuilder.a.S(e2_2.D, f2_2.b_2.VIDEO_CAPTURE)
        m.videoCapture = v0_2(j0.a_2(k1_2.P(videoCaptureBuilder.a)))

        val camera = try {
            // Unbinding everything first makes a second run replace the previous binding instead
            // of adding to it.
            cameraProvider.c()
            cameraProvider.a(
                m,
                cameraSelector,
                preview,
                m.videoCapture
            )
        } catch (e: Exception) {
            Log.e("CameraX", "Camera bind failed", e)
            null
        }
        if (l_2.d("logEnable")) Log.d("jdoe", "camera=" + camera)
    }
}
