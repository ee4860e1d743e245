/*
 * Packs a deferred action as an id plus two untyped slots, target and argument, so a single
 * Runnable class can be posted to any executor. run() switches on id, casts both slots to the
 * types that case expects and makes one call. Ids 0 to 10 each pick a fixed case, and any other id
 * falls to the video-size case. The caller must pair each id with objects of the matching types,
 * or the casts throw ClassCastException when run() executes rather than when the runnable is
 * built.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.util.Pair;
import android.util.Range;
import android.view.Surface;

import java.util.Map;

import audio.AudioEventListener;
import cameracore.CaptureException;
import cameracore.SurfaceRequest;
import cameracore.SurfaceResult;
import cameraimpl.CaptureCallback;
import cameraimpl.Observable;
import capture.ImageCaptureTask;
import capture.RequestWithCallback;
import capture.TakePictureRequest;
import codec.EncoderCallback;
import codec.EncoderImpl;
import common.FailureInfo;
import common.VideoSize;
import coreutil.Acceptor;
import drm.DrmEventListener;
import fonts.FontLoader;
import mediasource.MediaSource;
import mediautil.Util;
import playback.DecoderCounters;
import preconditions.Checks;
import streamstate.StreamState;
import threading.Threads;
import videoout.FrameListener;
import videoout.VideoEventListener;
import videoout.VideoSinkProvider;

// Runs one of several deferred actions, chosen by id.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the case in run(); any value outside 0 to 10, negatives included, reaches the
     * default case.
     */
    public final int id;
    /**
     * Receiver of the action; the type it must have depends on id.
     */
    public final Object target;
    /**
     * Value handed to or used with target; its required type also depends on id.
     */
    public final Object argument;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((CaptureCallback) this.target).onCaptureFailed((FailureInfo) this.argument);
                return;
            case 1:
                Surface surface = (Surface) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // Both objects are released together in one posted step, the Surface first and
                // then the SurfaceTexture.
                surface.release();
                surfaceTexture.release();
                return;
            case 2: {
                Acceptor acceptor = (Acceptor) this.target;
                Surface outputSurface = (Surface) this.argument;
                Range<Integer> defaultFrameRate = SurfaceRequest.DEFAULT_FRAME_RATE;
                // Reports the surface back through the acceptor, wrapped in a result with code 3.
                acceptor.accept(new SurfaceResult(3, outputSurface));
                return;
            }
            case 3: {
                ImageCaptureTask task = (ImageCaptureTask) this.target;
                CaptureException exception = (CaptureException) this.argument;
                // requestCallback must be a RequestWithCallback here; any other type throws
                // ClassCastException.
                RequestWithCallback request = (RequestWithCallback) task.requestCallback;
                // The abort check and the completion below are made only on the main thread.
                Threads.checkMainThread();
                // An aborted request gets no further callbacks, so the failure is dropped.
                if (!request.aborted) {
                    // The image-captured step must already have finished; otherwise checkState
                    // fails with this message.
                    Checks.checkState(request.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    request.markCompleted();
                    Threads.checkMainThread();
                    TakePictureRequest pictureRequest = request.request;
                    // Delivers the exception to the user's callback on the request's own executor,
                    // through a DeliveryTask with id 2.
                    pictureRequest.getCallbackExecutor().execute(new DeliveryTask(2, pictureRequest, exception));
                }
                return;
            }
            case 4: {
                Map.Entry entry = (Map.Entry) this.target;
                StreamState.Value value = (StreamState.Value) this.argument;
                ((Observable.Observer) entry.getKey()).onNewData(value);
                return;
            }
            case 5: {
                EncoderCallback callback = (EncoderCallback) this.target;
                MediaFormat format = (MediaFormat) this.argument;
                int defaultState = EncoderImpl.EncoderCallbackImpl.DEFAULT_STATE;
                // Hands the new format to the encoder callback inside a FormatRunnable, and
                // dispatch decides where it runs.
                callback.dispatch(new FormatRunnable(format, 1));
                return;
            }
            case 6:
                FontLoader.LoadCallback.deliver((FontLoader.LoadCallback) this.target, (Typeface) this.argument);
                return;
            case 7: {
                androidx.media3.exoplayer.m_2.a_2 forwarder = (androidx.media3.exoplayer.m_2.a_2) this.target;
                Pair pair = (Pair) this.argument;
                // Unpacks the pair into an Integer and a period id and forwards both.
                forwarder.this$0.h.k0((Integer) pair.first, (MediaSource.PeriodId) pair.second);
                return;
            }
            case 8: {
                AudioEventListener.AudioDispatcher dispatcher = (AudioEventListener.AudioDispatcher) this.target;
                DecoderCounters counters = (DecoderCounters) this.argument;
                // Makes the counters' latest updates visible to this thread.
                synchronized (counters) {
                }
                AudioEventListener listener = dispatcher.listener;
                int sdkInt = Util.SDK_INT;
                // Tells the audio listener it was disabled, passing the same counters object.
                listener.onDisabled(counters);
                return;
            }
            case 9: {
                DrmEventListener.Dispatcher dispatcher = (DrmEventListener.Dispatcher) this.target;
                ((DrmEventListener) this.argument).onKeysRemoved(dispatcher.windowIndex, dispatcher.periodId);
                return;
            }
            case 10: {
                VideoSinkProvider.Sink sink = (VideoSinkProvider.Sink) this.target;
                FrameListener listener = (FrameListener) this.argument;
                // Throws NullPointerException for a null sink before the listener is notified.
                sink.getClass();
                listener.onFrameRendered();
                return;
            }
            default: {
                VideoEventListener.VideoDispatcher dispatcher = (VideoEventListener.VideoDispatcher) this.target;
                VideoSize size = (VideoSize) this.argument;
                int sdkInt = Util.SDK_INT;
                // A wrong id lands here, so it surfaces as a ClassCastException on these casts.
                dispatcher.listener.onVideoSizeChanged(size);
                return;
            }
        }
    }
}
