/*
 * Holds the chosen server address and runs a connect attempt that sets a loading LiveData and
 * reports the connector's result code on a shared flow; the other classes in this package set
 * serverInfo and call connect.
 */
package app.connect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.NettySession
import app.pairing.PcConnector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asSharedFlow

class ConnectViewModel : ViewModel() {

    @Volatile
    var serverInfo: Pair<String, Int>? = null

    @JvmField
    val sharedEvents = lazy {
        MutableSharedFlow<Int>()
    }

    @JvmField
    val statusFlow: SharedFlow<Int> = sharedEvents.value.asSharedFlow()

    @JvmField
    val loadingLazy = lazy { MutableLiveData<Boolean>() }

    @JvmField
    val loading: LiveData<Boolean> = loadingLazy.value

    suspend fun connect(host: String, port: Int, timeoutMs: Int?) {
        loadingLazy.value.postValue(true)
        val result = PcConnector.connect(host, port, timeoutMs, true, true)
        // A nonzero result closes the session socket before the code is emitted, so observers get
        // the result only after cleanup.
        if (result != 0) {
            NettySession.closeSocket(true)
        }
        // The flow has no buffer, so emit waits until every active subscriber takes the code, and
        // loading stays true until then.
        sharedEvents.value.emit(result)
        loadingLazy.value.postValue(false)
    }

    /**
     * Keeps the scanned address and connects to it.
     */
    suspend fun saveServerAndConnect(ip: String, port: Int) = coroutineScope {
        SaveServerAndConnect(this@ConnectViewModel, ip, port).invoke(this)
    }
}
