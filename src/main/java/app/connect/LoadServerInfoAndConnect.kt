/*
 * Reads the saved server address, stores it on the view model and connects with a 2000 timeout;
 * nothing happens when no address is saved.
 */
package app.connect

import kotlinx.coroutines.CoroutineScope
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager

class LoadServerInfoAndConnect(
    private val owner: ConnectViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = UserManager.getCurrentUser()
        val userKey = user?.email
        val server = SpUtils.ControllerConfig.getServerInfo()
        if (server == null) {
            return
        }
        owner.serverInfo = server
        owner.connect(server.first, server.second, 2000)
    }
}
