/*
 * Adapts one stored target to several callback interfaces: each callback casts the target, and
 * often its argument, to the type it expects. attachCompleter and invoke branch on mode to pick
 * that type, while accept, onEventsFinished and execute cast directly and ignore mode. An instance
 * is therefore usable only through the callbacks that match the target it was built with. Any
 * other pairing fails with ClassCastException.
 */
package app.camera2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.factory.EventSource;
import app.factory.PlayerEngine;

import app.camera.ActionRunnable2;
import app.camera.TaskRunnable;

import events.EventMarker;

import impl.VoiceViewModel;

import media.FutureSupport;
import media.Observer;

import playback.DeviceState;

import recording.RecordingSession;

import session.SessionInfo;

import subtitle.CueEncoder;
import subtitle.CueSampleWriter;
import subtitle.TimedCues;

public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, FutureSupport.Callback,  FutureSupport.FutureAttacher,  Observer,  SynchronizationGuard.CriticalSection
 {

    private final int mode; // selects the target type and action in attachCompleter() and invoke()
    private final Object target;

    public CallbackAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Encodes the cues into one sample stamped with their start time and always appends it to the
     * writer's samples list. Whether it is also written right away depends on the seek check
     * below.
     */
    @Override
    public void accept(Object o) {
        CueSampleWriter writer = (CueSampleWriter) target;
        TimedCues cues = (TimedCues) o;
        long timestamp = cues.startTimeUs;
        byte[] data = CueEncoder.encode(cues.cues, cues.durationUs);
        CueSampleWriter.Sample sample = new CueSampleWriter.Sample(timestamp, data);
        writer.samples.add(sample);
        long seekTimeUs = writer.seekTimeUs;
        // Write right away unless the sample lies before the seek position
        if (seekTimeUs == -9223372036854775807L || cues.startTimeUs >= seekTimeUs) {
            writer.writeSample(sample);
        }
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final int mode = this.mode;
        Object target = this.target;
        switch (mode){
            case 0:
                CameraControlState state = (CameraControlState) target;
                state.getClass();
                state.executor.execute(new ActionRunnable2(2, state, completer));
                return "addCaptureRequestOptions";
            case 1:
                VoiceViewModel viewModel = (VoiceViewModel) target;
                // The completer is stored under the view model's lock, so code that also takes
                // that lock sees either the old value or the new one.
                synchronized (viewModel.lock){
                    viewModel.terminationCallback = completer;
                }
                return "DeferrableSurface-termination(" + viewModel + ")";
            // Every mode other than 0 and 1 lands here and expects a RecordingSession target.
            default:
                RecordingSession session = (RecordingSession) target;
                session.executor.execute(new TaskRunnable(5, session, completer));
                return "AudioSource-release";
        }
    }

    @Override
    public void onEventsFinished(final Object o, EventSource flags) {
        final androidx.media3.exoplayer.f_2 engine = (androidx.media3.exoplayer.f_2) target;
        final PlayerEngine.PlayerEventListener listener = (PlayerEngine.PlayerEventListener) o;
        int logFlag = androidx.media3.exoplayer.f_2.l0;
        engine.getClass();
        listener.onEvents(new PlayerEngine.EventForwarder(flags));
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) target;
        return Uploader.i(uploader);
    }

    @Override
    public void invoke(Object o) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 4:
                DeviceState device = (DeviceState) target;
                PlayerEngine.PlayerEventListener listener = (PlayerEngine.PlayerEventListener) o;
                int logFlag = androidx.media3.exoplayer.f_2.l0;
                // Starts an update on the listener and then pushes the device's current playing
                // flag to it.
                boolean playing = device.playing;
                listener.beginUpdate();
                listener.setPlaying(device.playing);
                break;
            case 5:
                SessionInfo info = (SessionInfo) target;
                ((PlayerEngine.PlayerEventListener) o).onSession(info);
                break;
            default:
                // For any mode other than 4 and 5, the argument is only cast to EventMarker and
                // null-checked through getClass.
                EventMarker marker = (EventMarker) o;
                marker.getClass();

        }
    }
}
