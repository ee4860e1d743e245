/*
 * Holds the capture options and the single pending completer for camera-control updates.
 * CallbackAdapter, DeferredRunnable and CaptureResultListener all use this shared state.
 * setCompleter swaps in a new completer and cancels the old one. buildOptions tags the options
 * with the current completer's hashCode, and the listener completes that completer when a capture
 * carrying the tag returns. While the control is inactive, camera updates wait in pendingUpdate
 * until activation.
 */
package app.camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

import app.camera.CameraControlInternal;
import app.camera.UpdateRunnable;

import capture.CaptureOptions;

import core.OperationCanceledException;

import executors.SerialExecutor;

import impl.OptionsBundle;

public final class CameraControlState {

    public final Object lock;
    public final CameraControlInternal camera;
    public final Executor executor;
    public CaptureOptions.Builder builder;
    public final CaptureResultListener callback;
    /**
     * Completer of the latest update request. It is replaced by setCompleter, cleared on a
     * matching capture result, and failed and cleared on deactivation.
     */
    public CallbackToFutureAdapter.Completer<Void> completer;
    public boolean active = false;
    /**
     * Set on every new completer and cleared once a camera update has been queued, so activation
     * knows whether one is still owed.
     */
    public boolean pendingUpdate = false;

    public CameraControlState(CameraControlInternal camera, SerialExecutor executor) {
        this.lock = new Object();
        this.callback = new CaptureResultListener(this);
        this.camera = camera;
        this.executor = executor;
        this.builder = new CaptureOptions.Builder();
    }

    public final CaptureOptions buildOptions() {
        synchronized (this.lock) {
            CallbackToFutureAdapter.Completer<Void> completer = this.completer;
            if (completer != null) {
                // The completer's hashCode goes into REQUEST_TAG so that a later capture result
                // can be matched back to this request.
                this.builder.mutableOptions.insertOption(CaptureOptions.REQUEST_TAG, completer.hashCode());
            }

            CaptureOptions.Builder builder = this.builder;
            return new CaptureOptions(OptionsBundle.from(builder.mutableOptions));
        }
    }

    public final void setCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        this.pendingUpdate = true;

        CallbackToFutureAdapter.Completer<Void> previous = this.completer;
        if (previous == null) {
            previous = null;
        }

        this.completer = completer;

        if (this.active) {
            CameraControlInternal camera = this.camera;
            camera.getClass();
            UpdateRunnable update = new UpdateRunnable(camera, 0);
            camera.executor.execute(update);
            this.pendingUpdate = false;
        }

        // The replaced completer is failed rather than dropped, so its future settles instead of
        // waiting forever.
        if (previous != null) {
            previous.setException(new OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
    }

}
