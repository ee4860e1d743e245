package app.camera

import androidx.lifecycle.viewModelScope
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.ml.scan.HmsScan
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import kotlinx.coroutines.launch

// Kind 7: the QR scan result of ConnectActivity. The CameraX/media3 internals that this merged class
// also held (library code, see the README) are not part of the program.
class ResultDispatcher(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : OnResultCallback {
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
