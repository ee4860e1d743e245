/*
 * Runs one of several camera, capture, listener and error actions, picked by an integer kind, on a
 * target and a payload that each case casts to the types it expects. The three fields are final,
 * so a task's action and operands are fixed when it is built. A wrong type for the chosen kind
 * fails with a ClassCastException at the cast. Case 5 does not act directly but posts a further
 * DispatchTask to a handler.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.video.BufferHelper;
import app.video.FrameImage;
import feedback.ListenerRegistration;
import capture.CaptureHelper;
import capture.CaptureSessionUtil;
import media.Config2;
import playback.Constants;
import playback.HandlerHelper;
import playback.SurfaceHelper;
import playback.ViewHelper;
import errors.ErrorHelper;
import checks.Checks;
import core.CaptureLogger;
import core.ResultHelper;
import callbacks.CallbackPair;
import registry.ListenerRegistry;

public final class CameraTask implements Runnable {

    /**
     * Picks the switch branch: 0 to 5 select the named cases, and every other value, negative ones
     * included, falls to the error-listener branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CameraTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {

        int i = kind;
        Object arg = payload;
        Object obj = target;
        switch (i) {
            case 0: {

                CameraSessionHolder sessionHolder = (CameraSessionHolder) obj;
                SessionState sessionStateArg = (SessionState) arg;
                // A null process fails here with a NullPointerException before any state is set.
                Objects.requireNonNull(sessionHolder.process);
                sessionHolder.process.setState(sessionStateArg);

                break;
            }
            case 1: {

                CaptureHelper.CaptureRequestInfo captureInfo = (CaptureHelper.CaptureRequestInfo) obj;

                CameraCaptureSession session = (CameraCaptureSession) arg;

                CaptureSessionUtil.dispatch(captureInfo.request, session);

                break;
            }
            case 2: {

                CallbackPair callbackPair = (CallbackPair) obj;

                // Exactly one of the two callbacks must be set. Only a first callback means
                // nothing is invoked, only a second means it is invoked, and both or neither make
                // the task throw.
                boolean hasResult = callbackPair.getFirst() != null;
                boolean hasError = callbackPair.getSecond() != null;
                if (hasResult && !hasError) {
                    // the first callback only has to be present
                    Objects.requireNonNull(callbackPair.getFirst());
                } else if (hasResult || !hasError) {
                    // Reached when both callbacks are set or neither is.
                    throw new IllegalStateException("One and only one callback is allowed.");
                } else {

                    ResultHelper.ResultCallback errorCallback = callbackPair.getSecond();
                    Objects.requireNonNull(errorCallback);
                    errorCallback.onResult();
                }
                break;
            }
            case 3: {

                ListenerRegistration registration = (ListenerRegistration) obj;
                // The registration is removed from the registry's listener collection and also
                // from the scope's own attached collection.
                ListenerRegistry.Scope scope = (ListenerRegistry.ChildScope) arg;

                scope.registry.listeners.remove(registration);
                scope.attached.remove(registration);

                break;
            }
            case 4: {

                BufferHelper.BufferOwner bufferOwner = (BufferHelper.BufferOwner) obj;
                Future bufferFuture = (ListenableFuture) arg;

                // Cancelling with interruption returns false when the future can no longer be
                // cancelled, for example because it has already completed.
                if (!bufferFuture.cancel(true)) {
                    // At this point the future must be done, so the get below does not wait.
                    Checks.checkState(bufferFuture.isDone(), null);
                    try {
                        // The completed result is a frame, which is cancelled in place of the
                        // future.
                        FrameImage bufferFrame = (FrameImage) bufferFuture.get();
                        bufferFrame.cancel();
                    } catch (ExecutionException | InterruptedException | CancellationException buffer) {
                        // A failed or cancelled future has no frame to cancel, so the cause is
                        // only logged under the owner's tag.
                        CaptureLogger.log(bufferOwner.outer.tag, "Unable to cancel the input buffer: " + buffer);
                    }
                }
                break;
            }
            case 5: {
                SurfaceHelper.SurfaceOwner surfaceOwner = (SurfaceHelper.SurfaceOwner) obj;
                SurfaceHelper.SurfaceListener listener = (SurfaceHelper.SurfaceListener) arg;
                Object marker = Constants.marker;
                HandlerHelper.HandlerHolder handlerHolder = ((ViewHelper.OwnerImpl) surfaceOwner).outer.handlerHolder;
                Handler handler = handlerHolder.handler;
                // With no handler the listener is not dispatched and the task ends quietly.
                if (handler != null) {
                    handler.post(new DispatchTask(6, handlerHolder, listener));
                }
                break;
            }
            default: {
                ErrorHelper.ErrorListener errorListener = (ErrorHelper.ErrorListener) obj;
                Exception errorArg = (Exception) arg;
                int level = Config2.level;
                // The exception passed as payload is handed to the listener's delegate.
                errorListener.delegate.fail(errorArg);
            }
        }
    }

}
