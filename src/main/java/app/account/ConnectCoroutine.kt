package app.account

import com.ellerix.common.utils.MyLog
import io.netty.channel.ChannelFuture
import kotlinx.coroutines.suspendCancellableCoroutine
import net.dalvinex.connection.ConnectFutureListener

/**
 * Opens a new connection to the PC program at [ip]:[port]; [timeout] is the connect timeout in ms
 * (null = the client's default). Any earlier connection is closed first.
 */
class ConnectCoroutine(
    private val ip: String,
    private val port: Int,
    private val timeout: Int?,
) {
    suspend fun awaitResult(): Boolean {
        NettySession.closeSocket(false)
        val client = NettySession.client
        val bootstrap = client.createBootstrap(timeout)
        client.bootstrap = bootstrap
        MyLog.i("Netty", "connect $ip:$port")
        val future: ChannelFuture = try {
            bootstrap.connect(ip, port)
        } catch (e: Exception) {
            bootstrap.config().group().shutdownGracefully()
            client.bootstrap = null
            return false
        }
        val success = suspendCancellableCoroutine<Boolean> { continuation ->
            future.addListener(ConnectFutureListener<ChannelFuture>(continuation))
            continuation.invokeOnCancellation { future.cancel(true) }
        }
        if (success) {
            client.channel = future.channel()
        } else {
            bootstrap.config().group().shutdownGracefully()
            client.bootstrap = null
        }
        return success
    }
}
