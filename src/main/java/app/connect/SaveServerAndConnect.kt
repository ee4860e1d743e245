package app.connect

import ca.j0_2

class SaveServerAndConnect(
    private val viewModel: ConnectViewModel,
    private val ip: String,
    private val port: Int,
) : suspend (j0_2) -> Unit {
    override suspend fun invoke(scope: j0_2) {
        // Stored first so a later check-and-connect reuses this address.
        viewModel.serverInfo = Pair(ip, port)
        viewModel.connect(ip, port, null)
    }
}
