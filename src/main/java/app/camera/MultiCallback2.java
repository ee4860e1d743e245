/*
 * Serves three callback interfaces from one class, keyed by an id and two untyped slots.
 * attachCompleter backs a future: id 0 hooks the completer into a still-capture config builder,
 * and any other id parks it in an AtomicReference. Each branch returns a debug tag. invoke() only
 * null-checks the listener whatever the id, and execute() ignores the id.
 */
package app.camera;

import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import analytics.AnalyticsListener;
import cameracore.SurfaceRequest;
import cameraimpl.CaptureConfig;
import mediautil.ListenerList;

// Callback shared by several call sites, chosen by id.
public final class MultiCallback2 implements CallbackToFutureAdapter.Resolver, ListenerList.Event,
        SynchronizationGuard.CriticalSection {
    public final int id;
    public final Object target;
    public final Object argument;

    public MultiCallback2(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int i = this.id;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Camera3A.Pipeline pipeline = (Camera3A.Pipeline) obj2;
                CaptureConfig.ConfigBuilder builder = (CaptureConfig.ConfigBuilder) obj;
                pipeline.getClass();
                builder.addCaptureCallback(new CompleterCallback(completer));
                // The returned string becomes the debug tag of the resulting future.
                return "submitStillCapture";
            default:
                AtomicReference atomicReference = (AtomicReference) obj2;
                String str = (String) obj;
                Range<Integer> range = SurfaceRequest.DEFAULT_FRAME_RATE;
                // Whoever holds the reference completes the future later; nothing completes it
                // here.
                atomicReference.set(completer);
                // Example: a name "x" gives the tag "x-status".
                return str + "-status";
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 2:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                ((AnalyticsListener) obj).getClass();
                return;
        }
    }

    @Override
    public final Object execute() {
        // Every instance, whatever its id, forwards target and argument to Uploader.c.
        return Uploader.c((Uploader) this.target, (Map) this.argument);
    }
}
