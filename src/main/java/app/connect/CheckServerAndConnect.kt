/*
 * Connects to the address held in the view model, or emits event code 3 on the shared flow when no
 * address is held.
 */
package app.connect

import kotlinx.coroutines.CoroutineScope

class CheckServerAndConnect(
    private val viewModel: ConnectViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val server = viewModel.serverInfo
        if (server == null) {
            viewModel.sharedEvents.value.emit(3)
            return
        }
        // A null timeout is passed on to PcConnector.connect unchanged.
        viewModel.connect(server.first, server.second, null)
    }
}
