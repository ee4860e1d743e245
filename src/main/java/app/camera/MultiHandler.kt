/*
 * Serves several single-method callback interfaces from one object that captures a payload, with
 * each override casting payload to its own type. Only the future-resolver method d() looks at
 * action. Actions 0, 2 and 4 store the completer on the payload so it can be completed later,
 * while 3 and every other value post an ActionRunnable carrying payload and completer to an
 * executor. The remaining methods forward an error, run an event-store cleanup, report track
 * details or label a tab.
 */
package app.camera

import android.os.SystemClock
import capture.PendingCapture
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.common.utils.SimpleFragmentVpAdapter
import control.ControlHub
import encoder.MediaEncoder
import errors.SessionEvents
import listeners.ListenerQueue
import listeners.ValueConsumer
import observable.ValueFetcher
import player.PlayerEvents
import player.TrackDetails
import surface.OutputSurface

class MultiHandler(val payload: Any?, val action: Int) :
    androidx.concurrent.futures.b_2.c_2, ControlHub.Callback, SynchronizationGuard.CriticalSection<Any>,
    ListenerQueue.Event, ValueConsumer, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Each branch returns a label string. Action 1 has no case of its own, so it reaches the else
     * branch and needs a MediaEncoder.InputBufferProvider payload.
     */
    override fun d(completer: androidx.concurrent.futures.b_2.a_2): Any? {
        when (action) {
            0 -> {
                val entry = payload as ThreeAControl.ResultWaiter
                // Stores the completer on the waiter so that it can be completed when the 3A
                // result arrives.
                entry.completer = completer
                return "waitFor3AResult"
            }

            2 -> {
                (payload as PendingCapture).completeCompleter = completer
                return "CaptureCompleteFuture"
            }

            3 -> {
                val fetcher = payload as ValueFetcher
                com.android.billingclient.api.h0_2.g().execute(ActionRunnable(3, fetcher, completer))
                // The label includes the current uptime in milliseconds, so each fetch gets a
                // different label.
                return "$fetcher [fetch@${SystemClock.uptimeMillis()}]"
            }

            4 -> {
                (payload as OutputSurface).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                val holder = payload as MediaEncoder.InputBufferProvider
                // The fetch runs on the encoder's own executor, not on the caller's thread.
                holder.encoder.executor.execute(ActionRunnable(6, holder, completer))
                return "fetchData"
            }
        }
    }

    override fun accept(o: Any?) {
        // payload must be null or an Exception, because a Throwable that is not an Exception fails
        // the cast before the dispatch.
        val exception = payload as Throwable?
        (o as SessionEvents.Dispatcher).dispatchError(exception as Exception?)
    }

    override fun execute(): Any {
        val eventStore = payload as EventStore
        // The cleanup result becomes the value returned from the critical section.
        return eventStore.cleanUp()
    }

    override fun invoke(o: Any?) {
        val format = payload as TrackDetails?
        val eventDispatcher = o as PlayerEvents.Listener
        // format may be null and is passed through as is.
        eventDispatcher.onDetailsChanged(format)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = payload as SimpleFragmentVpAdapter
        // position must be a valid index into the adapter, because the tab text comes from that
        // item's tab name.
        tab.setText(adapter.getItem(position).getTabName())
    }
}
