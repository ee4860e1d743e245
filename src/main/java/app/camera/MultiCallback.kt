/*
 * Serves as a billing, view-event, future, critical-section and listener callback for an owner
 * that each method casts to the type it needs. Kind picks the owner type only in attachCompleter
 * and invoke.
 */
package app.camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.factory.PlayerEngine
import app.listener.FutureHolder
import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import feedback.ReleasableFuture
import media.FutureSupport
import playback.DeviceState
import soundboard.SoundboardFragment
import viewevents.ViewEvent
import viewlisteners.ViewEventListener

class MultiCallback(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : CallbackToFutureAdapter.Resolver<Any?>,
    FutureSupport.FutureAttacher<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ViewEventListener {
    fun onBillingResult(result: BillingResult, purchases: List<*>?) {
        val sink = owner as BillingManager
        // The result and the purchase list are posted together as one pair, so observers receive
        // both at once, and a null list is passed through unchanged.
        sink.purchaseEvents.post(result to purchases)
    }

    override fun onViewEvent(event: ViewEvent) {
        val fragment = owner as SoundboardFragment
        fragment.getViewModel().dispatch(SoundboardFragment.PageNextLambda)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Stores the completer on the owner so that it can complete the future later. The returned
        // label string is used to describe the future.
        return when (kind) {
            1 -> {
                val holder = owner as FutureHolder.SettableFutureHolder
                holder.completer = completer
                "SettableFuture hashCode: ${holder.hashCode()}"
            }

            else -> {
                val transform = owner as ReleasableFuture
                transform.completer = completer
                "ReadyToReleaseFuture ${transform}"
            }
        }
    }

    override fun execute(): Any? {
        return (owner as ClientHealthMetricsStore).loadClientMetrics()
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Only kind 3 reports the device's active state to the listener, and every other kind
            // ignores the call.
            3 -> {
                val state = owner as DeviceState
                (listener as PlayerEngine.PlayerEventListener).onActiveChanged(state.isActive())
            }

            else -> Unit
        }
    }
}
