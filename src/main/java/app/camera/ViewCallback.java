/*
 * Implements nine listener and callback interfaces over one target object, with an id to choose
 * between variants where an interface has more than one. Each method casts target to the type it
 * expects, so an instance only works for the interfaces that match what it was built with. A wrong
 * pairing throws ClassCastException when that method is called.
 */
package app.camera;

import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.concurrent.atomic.AtomicReference;

import accessibility.ViewCommand;
import cameracore.SurfaceRequest;
import cameraimpl.DeferrableSurface;
import common.DeviceInfo;
import common.Player;
import common.TrackGroup;
import mediautil.Consumer;
import mediautil.ListenerList;
import playback.PlaybackInfo;
import subtitle.Cue;
import trackselection.TrackSelector;
import video.VideoPipeline;

// Callback shared by several call sites, chosen by id.
public final class ViewCallback implements OutputObserver.OutputListener, CallbackToFutureAdapter.Resolver,
        SurfaceRequest.TransformationInfoListener, androidx.media3.exoplayer.h_2.e_2, ListenerList.Event,
        TrackSelector.TrackInfo.Factory, Consumer, ViewCommand, ViewUtils.OnApplyWindowInsetsListener {
    /**
     * Read only by attachCompleter and invoke; the other methods ignore it.
     */
    public final int id;
    public final Object target;

    public ViewCallback(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    /**
     * Stores the latest transformation info on the pipeline, replacing any earlier one.
     */
    @Override
    public final void transferBuffer(SurfaceRequest.TransformationInfo info) {
        ((VideoPipeline) this.target).transformationInfo = info;
    }

    /**
     * Adds each cue to the target builder; an object that is not a Cue throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((ImmutableList.Builder) this.target).add((Cue) obj);
    }

    /**
     * Builds one track entry per track in the group, with track i2 taking support level
     * supports[i2], so supports must be at least trackGroup.length long. Example: a group of 2
     * tracks yields entries for indices 0 and 1.
     */
    @Override
    public final ImmutableList createTracks(int i, TrackGroup trackGroup, int[] supports) {
        TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.target;
        Ordering<Integer> ordering = TrackSelector.SUPPORT_ORDERING;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i2 = 0; i2 < trackGroup.length; i2++) {
            builder.add(new TrackSelector.TrackEntry(i, trackGroup, i2, parameters, supports[i2]));
        }
        return builder.build();
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.id) {
            case 1:
                DeferrableSurface surface = (DeferrableSurface) this.target;
                // The completer is stored under the surface's lock, so other code synchronizing on
                // that lock sees it.
                synchronized (surface.lock) {
                    surface.closeCompleter = completer;
                }
                StringBuilder stringBuilder = new StringBuilder("DeferrableSurface-close(");
                stringBuilder.append(surface);
                stringBuilder.append(")");
                // The tag embeds the surface's toString, which ties the future to its surface when
                // debugging.
                return stringBuilder.toString();
            default:
                ((AtomicReference) this.target).set(completer);
                return "Terminate InputBuffer";
        }
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.id;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                PlaybackInfo playbackInfo = (PlaybackInfo) obj2;
                Player.Listener listener = (Player.Listener) obj;
                int i2 = androidx.media3.exoplayer.f_2.l0;
                // Passes the playback state and the active flag from the held playback info.
                listener.onStateChanged(playbackInfo.state, playbackInfo.active);
                return;
            default:
                ((Player.Listener) obj).onDeviceInfoChanged((DeviceInfo) obj2);
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets,
            ViewUtils.RelativePadding relativePadding) {
        // Forwards the view, insets and padding unchanged, together with the target SearchView.
        return SearchView.a((SearchView) this.target, view, insets, relativePadding);
    }

    @Override
    public final boolean perform(View view, ViewCommand.Arguments arguments) {
        // Forwards the view and arguments unchanged, together with the target drag handle view.
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view, arguments);
    }
}
