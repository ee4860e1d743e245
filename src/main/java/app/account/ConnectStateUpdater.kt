package app.account

import kotlinx.coroutines.CoroutineScope

/**
 * Records a successful pairing: the account the PC is paired with and the VIP state it reported.
 */
class ConnectStateUpdater(
    private val account: String,
    private val isVip: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NettySession.onPaired(account, isVip)
    }
}
