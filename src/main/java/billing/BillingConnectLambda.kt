/*
 * Connects the billing client and suspends until the setup outcome arrives on the manager's
 * resultEvents flow. Only the caller that flips manager.connecting from false to true launches
 * startConnection in the given scope. The listener emits null on success or the exception from
 * checkResult, then clears the flag. Every caller waits up to 10 seconds for the first value of
 * resultEvents and rethrows a non-null one.
 */
package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class BillingConnectLambda(
    private val manager: BillingManager
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Only one connection attempt at a time; later callers just wait for its result.
        if (manager.connecting.compareAndSet(false, true)) {
            scope.launch {
                manager.billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        try {
                            manager.checkResult(result)
                            // runBlocking lets the non-suspending callback call the suspending
                            // emit; null signals success.
                            runBlocking { manager.resultEvents.emit(null) }
                        } catch (e: Exception) {
                            runBlocking { manager.resultEvents.emit(e) }
                        } finally {
                            // Cleared in finally so a later invoke can start a new attempt whether
                            // setup succeeded or failed.
                            manager.connecting.compareAndSet(true, false)
                        }
                    }
                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
        }

        // Wait for the setup result and rethrow a failure.
        withTimeout(10000L) {
            manager.resultEvents.first().also {
                if (it != null) {
                    it.toString()
                    throw it
                }
            }
        }
    }
}
