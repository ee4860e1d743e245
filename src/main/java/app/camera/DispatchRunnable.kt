/*
 * Runs one of several unrelated jobs chosen by the integer action, casting payload and extra to
 * whatever types that job expects. The creator packs the target object into payload and its
 * argument into extra, and the work happens later when run() is called. If the action and payload
 * types do not match, the cast throws a ClassCastException. Actions 0 through 3 and 5 through 7
 * have their own branches, and every other value, including 4, falls into the toast branch.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.view.Gravity
import android.widget.Toast
import buffer.BufferSource
import callback.SessionCallbacks
import capture.CaptureTracker
import capture.PendingCapture
import com.google.common.util.concurrent.ListenableFuture
import app.base.BaseActivity
import encoder.EncodedData
import encoder.EncoderCallback
import encoder.InputBuffer
import encoder.MediaEncoder
import futures.FutureChains
import observable.ImmediateValue
import observable.ValueSource
import java.util.concurrent.ExecutionException

/**
 * action is read only in run(), which picks a branch from it; payload and extra are untyped and
 * each branch casts them itself.
 */
class DispatchRunnable(val action: Int, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        // callback and obj are only local aliases for extra and payload.
        val callback = extra
        val obj = payload
        
        when (action) {
            0 -> {
                val camera2CameraImpl = payload as CameraController;
                camera2CameraImpl.debugLog("Use case ${callback as String?} INACTIVE", null);
                // The use case is marked inactive before updateCaptureSession() runs, so the
                // session rebuild already sees the new attach state.
                camera2CameraImpl.attachState.setInactive(callback);
                camera2CameraImpl.updateCaptureSession();
            }
            1 -> {
                val stateCallback = obj as SessionCallbacks.Adapter;
                val cameraCaptureSession = callback as CameraCaptureSession;
                // Forwards the framework session to the wrapped delegate's onConfigured.
                stateCallback.delegate.onConfigured(cameraCaptureSession);
            }
            2 -> {
                val tracker = obj as CaptureTracker;
                tracker.pendingCaptures.remove(callback as PendingCapture?);
            }
            3 -> {
                val requestFutureWrapper = obj as ImmediateValue;
                val completer = callback as ValueSource.Observer;
                try {
                    // Reading result.value can throw ExecutionException or InterruptedException,
                    // and both go to onError; any other exception escapes run().
                    completer.onNewData(requestFutureWrapper.result.value);
                } catch (e: ExecutionException) {
                    completer.onError(e);
                } catch (e2: InterruptedException) {
                    completer.onError(e2);
                }
            }
            5 -> {
                val provider = obj as MediaEncoder.InputBufferProvider;
                val completer2 = callback as androidx.concurrent.futures.b_2.a_2;
                val state = provider.state;
                // Enum states are compared by identity. Only ACTIVE asks the encoder for a buffer,
                // and INACTIVE or any other state passes an IllegalStateException to completer2.c.
                if (state === BufferSource.State.ACTIVE) {
                    val encoder = provider.encoder;
                    val future: ListenableFuture<InputBuffer> = encoder.acquireBuffer();
                    // The steps run in order: the future is propagated into completer2, a
                    // ListenerRunnable is registered on completer2, the future is recorded in
                    // pendingFutures, and then a CallbackRunnable listener is attached on the
                    // encoder's executor; both runnables carry this provider and future.
                    FutureChains.propagate(true, future, completer2, com.android.billingclient.api.h0_2.d());
                    completer2.a(ListenerRunnable(4, provider, future), com.android.billingclient.api.h0_2.d());
                    provider.pendingFutures.add(future);
                    future.addListener(CallbackRunnable(5, provider, future), encoder.executor);
                } else if (state === BufferSource.State.INACTIVE) {
                    completer2.c(IllegalStateException("BufferProvider is not active."));
                } else {
                    completer2.c(IllegalStateException("Unknown state: ${provider.state}"));
                }
            }
            6 -> {
                val captureHandler = obj as EncoderCallback;
                // extra may be null and is passed through unchanged.
                captureHandler.onEncodedData(callback as EncodedData?)
            }
            7 -> {
                androidx.appcompat.app.l_2.c(obj);
                throw NullPointerException();
            }
            else -> {
                val context: Context = obj as BaseActivity;
                // A duration of 0 is Toast.LENGTH_SHORT. The application context is used, so the
                // toast does not keep the activity itself.
                val toast = Toast.makeText(context.applicationContext, callback as String?, 0);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
