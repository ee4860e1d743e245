// Stand-in for Huawei Scan Kit's com.huawei.hms.hmsscankit.RemoteView (not served by any
// registry): the customised scanning view ConnectActivity embeds. Only the members ConnectActivity
// and ResumeScanAndClearDialog call are here. The camera part is a plain stand-in: the view shows
// no preview and decodes nothing, it keeps the state the activity drives (lifecycle, continuous
// scanning paused or resumed) and hands decoded codes to the result callback while scanning runs.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private final int format;
    private OnResultCallback callback;
    private boolean started;
    private boolean resumed;
    private boolean scanPaused;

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
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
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
