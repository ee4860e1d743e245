/*
 * Carries a boolean to one of two targets chosen by mode. For mode 0 it switches a
 * CameraControlState between active and inactive; for any other mode it calls
 * FirebaseInstallations.d with the flag.
 */
package app.camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.firebase.installations.FirebaseInstallations;

import app.camera.CameraControlInternal;
import app.camera.UpdateRunnable;

import core.OperationCanceledException;

public final class DeferredRunnable implements Runnable {

    public final int mode;  // 0: camera control activation, other: FirebaseInstallations.d
    public final Object target;
    public final boolean flag;

    public DeferredRunnable(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        Object target = this.target;
        switch (mode) {
            case 0:
                CameraControlState state = (CameraControlState) target;
                // Only a real change of state does anything, so repeating the current flag is a
                // no-op.
                if (state.active != flag) {
                    state.active = flag;
                    if (flag) {
                        // Activation sends the camera update that setCompleter deferred while
                        // inactive, then clears the flag so the update runs once.
                        if (state.pendingUpdate) {
                            CameraControlInternal camera = state.camera;
                            camera.getClass();
                            UpdateRunnable update = new UpdateRunnable(camera, 0);
                            camera.executor.execute(update);
                            state.pendingUpdate = false;
                        }
                    } else {
                        // Deactivation fails any pending completer and clears it, so no later
                        // capture result can complete it.
                        CallbackToFutureAdapter.Completer<Void> completer = state.completer;
                        if (completer != null) {
                            completer.setException(new OperationCanceledException("The camera control has became inactive."));
                            state.completer = null;
                        }
                    }
                }
                break;
            default:
                FirebaseInstallations.d((FirebaseInstallations) target, flag);
        }
    }
}
