package app.connect

import ca.j0_2

class CheckServerAndConnect(
    private val viewModel: ConnectViewModel,
) : suspend (j0_2) -> Unit {
    override suspend fun invoke(scope: j0_2) {
        val server = viewModel.serverInfo
        if (server == null) {
            // Status 3 reports that no server address is known yet.
            viewModel.sharedEvents.value.emit(3)
            return
        }
        viewModel.connect(server.first, server.second, null)
    }
}
