/*
 * Watches capture results for the one that finishes the owner's pending camera-control update. It
 * compares an Integer tag on the request with the pending completer's hashCode and completes the
 * completer with null on a match.
 */
package app.camera2;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.CameraControlInternal;

import impl.TagBundle;

public final class CaptureResultListener implements CameraControlInternal.CaptureCallback {

    public final CameraControlState owner;

    public CaptureResultListener(CameraControlState owner) {
        this.owner = owner;
    }

    // Completes the pending completer once a capture tagged with its id arrives.
    @Override
    public boolean onCaptureResult(TotalCaptureResult captureResult) {
        CallbackToFutureAdapter.Completer<Void> matched = null;
        CameraControlState owner  = this.owner;

        CallbackToFutureAdapter.Completer<Void> pending;
        if(owner.completer != null){
            Object tag = captureResult.getRequest().getTag();
            if(tag instanceof TagBundle){
                // The tag must equal the current completer's hashCode; a completer replaced since
                // the request was built no longer matches.
                Integer result = (Integer)((TagBundle)tag).getTag("Camera2CameraControl");
                if(result != null && result.equals(owner.completer.hashCode())){
                    pending = owner.completer;
                    // Clearing the field before completing means a second result with the same tag
                    // finds no completer and does nothing.
                    owner.completer = null;
                    matched = pending;
                }
            }
        }
        if(matched != null){
            // Completion happens only after the owner no longer references the completer.
            matched.set(null);
        }
        return false;
    }
}
