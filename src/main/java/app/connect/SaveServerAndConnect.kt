/*
 * Stores the given address on the view model before connecting, so a later CheckServerAndConnect
 * can reuse it.
 */
package app.connect

import kotlinx.coroutines.CoroutineScope

class SaveServerAndConnect(
    private val viewModel: ConnectViewModel,
    private val ip: String,
    private val port: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.serverInfo = Pair(ip, port)
        viewModel.connect(ip, port, null)
    }
}
