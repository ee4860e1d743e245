// Stand-in for Huawei Scan Kit's com.huawei.hms.hmsscankit.RemoteView (not served by any
// registry): the customised scanning view ConnectActivity embeds. Only the members ConnectActivity
// and ResumeScanAndClearDialog call are here. The camera part is a plain stand-in: the view shows
// no preview; what its camera "sees" is the text of the setting (system property) hms.camera.sees,
// handed to the result callback as a decoded QR code every FRAME_MS while scanning runs. It keeps
// the state the activity drives (lifecycle, continuous scanning paused or resumed). Like the kit,
// it asks for the camera permission on its first start and sees nothing without it.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    /** The setting holding the text of the code in front of the camera (unset: none). */
    public static final String SEES = "hms.camera.sees";
    static final long FRAME_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            String text = System.getProperty(SEES);
            if (text != null && cameraGranted()) {
                dispatchResult(new HmsScan[] {new HmsScan(text, format)});
            }
            if (resumed) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };
    private final int format;
    private OnResultCallback callback;
    private boolean started;
    private boolean resumed;
    private boolean scanPaused;
    private boolean permissionAsked;

    RemoteView(Context context, int format) {
        super(context);
        this.format = format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        scanPaused = false;
    }

    public void onStart() {
        started = true;
        if (!cameraGranted() && !permissionAsked && getContext() instanceof Activity) {
            permissionAsked = true;
            ((Activity) getContext()).requestPermissions(new String[] {Manifest.permission.CAMERA}, 1);
        }
    }

    public void onResume() {
        resumed = true;
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        callback = null;
    }

    public void pauseContinuouslyScan() {
        scanPaused = true;
    }

    public void resumeContinuouslyScan() {
        scanPaused = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Activity activity) {
        // The stand-in opens no camera, so a granted permission changes nothing here.
    }

    private boolean cameraGranted() {
        return getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands decoded codes to the callback while the view is shown and scanning is not paused. */
    void dispatchResult(HmsScan[] result) {
        if (callback != null && started && resumed && !scanPaused && result.length > 0) {
            callback.onResult(result);
        }
    }

    public static class Builder {
        private Context context;
        private int format = HmsScan.QRCODE_SCAN_TYPE;

        public Builder setContext(Activity activity) {
            this.context = activity;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, format);
        }
    }
}
