package app.camera

import android.hardware.camera2.CameraCharacteristics
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Metadata
import app.factory.PlayerEngine
import app.voice3.SoundboardFragment
import camerakeys.KeyValueSource
import characteristics.CharacteristicsReader
import com.android.billingclient.api.h0_2
import com.google.common.util.concurrent.ListenableFuture
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.ml.scan.HmsScan
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import concurrency.FutureUtils
import extractor.SeekHelper
import extractor.StreamInfo
import kotlinx.coroutines.launch
import media.Config2
import media.FutureSupport
import playback.DeviceState
import viewevents.ViewEvent
import viewlisteners.ViewEventListener

class ResultDispatcher(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : KeyValueSource,
    CallbackToFutureAdapter.Resolver<Any?>,
    FutureSupport.FutureAttacher<Any?>,
    SeekHelper.TimeConverter,
    ViewEventListener,
    OnResultCallback {
    override fun timeToTarget(key: Long): Long {
        val processor = owner as StreamInfo
        // Converts microseconds to a sample index clamped to [0, totalSamples - 1]. For example,
        // 500000 µs at 44100 Hz gives 22050.
        return Config2.clamp(key * processor.sampleRate / 1000000L, 0L, processor.totalSamples - 1L)
    }

    override fun getValue(key: CameraCharacteristics.Key<*>): Any? {
        return (owner as CharacteristicsReader).get(key)
    }

    override fun onViewEvent(event: ViewEvent) {
        val fragment = owner as SoundboardFragment
        fragment.getSoundViewModel().dispatch(SoundboardFragment.PageAdvanceLambda)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Owner must be a ListenableFuture. Its outcome goes to the completer through
        // FutureUtils.propagate with flag false, and the returned string is only a debug label.
        val future = owner as ListenableFuture<Any?>
        FutureUtils.propagate(false, future, completer, h0_2.d())
        return "nonCancellationPropagating[$future]"
    }

    override fun invoke(listener: Any?) {
        // Kind 2 reports tracks and kind 3 reports metadata; other kinds ignore the listener.
        when (kind) {
            2 -> {
                val state = owner as DeviceState
                (listener as PlayerEngine.PlayerEventListener).onTracksChanged(state.trackResult.tracks)
            }

            3 -> {
                val metadata = owner as Metadata
                (listener as PlayerEngine.PlayerEventListener).onMetadata(metadata)
            }

            else -> Unit
        }
    }

    override fun onResult(array: Array<HmsScan>) {
        val activity = owner as ConnectActivity
        // Only the first scan result is read. An empty array or a null value is ignored and
        // scanning continues.
        val code = array.getOrNull(0)?.getOriginalValue()
        if (code == null || !code.contains("MagicMic")) {
            return
        }

        // Expected scan content: <prefix>:<host>:<port>
        val parts = code.split(':')
        if (parts.size < 3) {
            return
        }

        val host = parts[1]
        // A non-numeric port is ignored as well.
        val port = parts[2].toIntOrNull() ?: return
        // Scanning pauses only after the code fully parses, so invalid codes never stop it.
        activity.scannerView.pauseContinuouslyScan()
        val viewModel = activity.viewModel
        // The connect runs in viewModelScope and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.saveServerAndConnect(host, port)
        }
    }
}
