/*
 * Runs one deferred action picked by an integer kind on a target that the kind's branch casts to
 * its expected type, so a mismatched target fails with ClassCastException at run time. Kinds 0 to
 * 9 each have a branch, and any other value scrolls the purchase screen. Kind 5 recreates an
 * activity: directly from API 28, and below that through reflective members of
 * ActivityRecreateHelper with lifecycle callbacks registered around the relaunch, falling back to
 * recreate() when that path is unavailable or fails.
 */
package app.camera

import android.app.Activity
import android.os.Build
import androidx.activity.b_2
import androidx.camera.view.c_2
import androidx.media3.ui.LegacyPlayerControlView
import com.android.billingclient.api.h0_2
import com.google.firebase.installations.FirebaseInstallations
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import activityrecreate.ActivityRecreateHelper
import activityrecreate.RecreateCleanup
import activityrecreate.RecreateRunnable
import app.databinding.PurchaseBinding
import app.listener.FutureHolder
import app.video.BufferHelper
import camerasession.SessionEntry
import drmsession.SessionManager
import feedback.SurfaceInitializer
import listeners.OverlayController
import previewstate.ViewStateCallback

/**
 * Both values are fixed at construction, and kind must match the runtime type of target for the
 * branch it selects.
 */
class DeferredTask(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ProcessingSession.sessionEntries.remove(target as SessionEntry)
            1 -> {
                val holder = target as FutureHolder
                h0_2.g().execute(b_2(holder, 3))
            }

            2 -> {
                val initializer = target as SurfaceInitializer
                var request = initializer.surfaceRequest
                // A null request aborts with AssertionError instead of retrying initialization
                // without one.
                if (request == null) {
                    throw AssertionError("surface request is required to retry initialization.")
                }
                initializer.initialize(request, initializer.completionListener)
            }

            3 -> {
                val handler = target as BufferHelper
                // The stop is always recorded, but the encoder is stopped and the stop finished
                // only when a stop was already waiting on the source.
                handler.sourceStopped = true
                if (handler.awaitingSourceStop) {
                    handler.encoder.stop()
                    handler.finishStop()
                }
            }

            4 -> ((target as c_2.a_2) as ViewStateCallback).notifyUpdate()
            5 -> {
                val activity = target as Activity

                // Stays false unless a recreate path completes, so every activity that is not
                // finishing ends in some recreate call, while a finishing activity is left alone.
                var handled = false
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                        handled = true
                    } else {
                        // Below API 28, relaunch through the activity thread when its reflective
                        // members are available; otherwise fall back to a plain recreate().
                        val fullRecreate = sdk == 26 || sdk == 27
                        val requestRelaunch = ActivityRecreateHelper.requestRelaunchMethod
                        if ((!fullRecreate || requestRelaunch != null) &&
                            (ActivityRecreateHelper.performStopMethod != null || ActivityRecreateHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                // A null token or null activity thread skips this path and leaves
                                // handled false.
                                val token = ActivityRecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRecreateHelper.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val app = activity.application
                                        val callbacks = ActivityRecreateHelper.RecreateCallbacks(activity)
                                        // The callbacks are registered and the token runnable is
                                        // posted before the relaunch call, so both are set up
                                        // before any relaunch happens.
                                        app.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreateHelper.mainHandler
                                        handler.post(RecreateRunnable(callbacks, token))
                                        try {
                                            if (fullRecreate) {
                                                requestRelaunch!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (failure: Throwable) {
                                            // On failure the cleanup is still posted before
                                            // rethrowing; the outer catch then clears handled, so
                                            // the plain recreate() below runs.
                                            handler.post(RecreateCleanup(app, callbacks))
                                            throw failure
                                        }
                                        handler.post(RecreateCleanup(app, callbacks))
                                        handled = true
                                    }
                                }
                            } catch (ignored: Throwable) {
                                handled = false
                            }
                        }
                    }

                    if (!handled) {
                        activity.recreate()
                    }
                }
            }

            6 -> {
                val self = target as SessionManager.SessionReference
                // The released flag turns a second run into a no-op, so the session is released
                // and the reference removed at most once.
                if (!self.released) {
                    self.session?.release(self.eventDispatcher)
                    self.outer.references.remove(self)
                    self.released = true
                }
            }

            7 -> (target as LegacyPlayerControlView).a()
            8 -> (target as OverlayController).exitAnimator.start()
            9 -> FirebaseInstallations.b(target as FirebaseInstallations)
            else -> {
                // Scrolls by a hundred screen widths, for example 108000 pixels on a
                // 1080-pixel-wide screen, pushing the top scroller toward its far end.
                val activity = target as PurchaseActivity
                (activity.getBinding() as PurchaseBinding).topScroller.scrollBy(ScreenUtil.getScreenWidth(activity) * 100, 0)
            }
        }
    }
}
