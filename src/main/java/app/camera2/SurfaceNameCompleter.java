/*
 * Hands its completer to an AtomicReference and names the future after a string. Both fields are
 * stored as Object and cast in attachCompleter.
 */
package app.camera2;

import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

import core.SurfaceDefaults;

public final class SurfaceNameCompleter implements CallbackToFutureAdapter.Resolver {
    public final Object ref;
    public final Object name;

    public SurfaceNameCompleter(Object ref, Object name) {
        this.ref = ref;
        this.name = name;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        AtomicReference ref = (AtomicReference) this.ref;
        String name = (String) this.name;

        Range<Integer> range = SurfaceDefaults.FRAME_RATE_RANGE;
        // Publishing the completer through the reference lets the caller complete the future
        // later; the returned label is the name plus "-Surface".
        ref.set(completer);
        return name + "-Surface";
    }
}
