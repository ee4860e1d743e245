/*
 * Packs a deferred action as an id plus target and argument slots; run() casts both slots to the
 * types that case expects and performs one action. Most cases forward an event or result. Id 1
 * carries the main logic: it detaches a batch of use cases from a camera, refreshes ZSL state, and
 * then either closes the camera when no sessions stay attached or rebuilds the capture session.
 * Ids 0 to 7 select fixed cases, and any other id reaches the job-scheduler case.
 */
package app.camera;

import android.app.job.JobParameters;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import camera2compat.PendingTask;
import cameracore.Preview;
import cameracore.SurfaceRequest;
import cameraimpl.CaptureCallback;
import cameraimpl.UseCaseAttachState;
import capture.ImageCaptureTask;
import capture.RequestWithCallback;
import capture.TakePictureRequest;
import drm.DrmEventListener;
import mediasource.MediaSource;
import preconditions.Checks;
import recording.RecordingSession;
import threading.Threads;
import video.VideoEvent;
import video.VideoPipeline;

// Runs one of several deferred actions, chosen by id.
public final class TaskRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                CameraControlInternal control = (CameraControlInternal) this.target;
                CaptureCallback callback = (CaptureCallback) this.argument;
                CameraControlInternal.CaptureCallbackSet callbackSet = control.captureCallbacks;
                // Removes the callback from both the callback list and its executor map, so no
                // entry for it stays in either.
                callbackSet.callbacks.remove(callback);
                callbackSet.executors.remove(callback);
                return;
            }
            case 1: {
                LoadVoicesCoroutine camera = (LoadVoicesCoroutine) this.target;
                Collection useCaseInfos = (List) this.argument;
                ArrayList list = new ArrayList<>();
                boolean previewDetached = false;
                for (LoadVoicesCoroutine.UseCaseInfo info : (Collection<LoadVoicesCoroutine.UseCaseInfo>) useCaseInfos) {
                    // Ids that are not attached are skipped, so a repeated or unknown id changes
                    // nothing.
                    if (camera.attachState.isAttached(info.getUseCaseId())) {
                        UseCaseAttachState attachState = camera.attachState;
                        String useCaseId = info.getUseCaseId();
                        attachState.useCases.remove(useCaseId);
                        list.add(info.getUseCaseId());
                        // Compared by exact class, so a subclass of Preview does not count.
                        if (info.getUseCaseType() == Preview.class) {
                            previewDetached = true;
                        }
                    }
                }
                // When nothing was detached, no state is updated.
                if (!list.isEmpty()) {
                    camera.debugLog("Use cases [" + TextUtils.join(", ", list) + "] now DETACHED for camera", null);
                    if (previewDetached) {
                        // Throws NullPointerException if the preview settings are null; no other
                        // preview handling happens here.
                        camera.cameraControl.previewSettings.getClass();
                    }
                    camera.updateZslState();
                    // The config-based ZSL flag is cleared when nothing stays attached; otherwise
                    // ZSL is recomputed from the remaining configs.
                    if (camera.attachState.getAttachedConfigs().isEmpty()) {
                        camera.cameraControl.zslControl.disabledByConfig = false;
                    } else {
                        camera.updateZslFromConfigs();
                    }
                    // With no sessions left attached the camera is closed.
                    if (camera.attachState.getAttachedSessions().isEmpty()) {
                        // Control state is reset and a new capture session is created before
                        // closing begins.
                        camera.cameraControl.resetState();
                        camera.resetCaptureSession();
                        camera.cameraControl.setActive(false);
                        camera.captureSession = camera.newCaptureSession();
                        camera.debugLog("Closing camera.", null);
                        // Example: ordinal 3 or 4 moves to state 6 and closes the device. Ordinal
                        // 2 or 6 cancels any pending reopen and, if one was cancelled, finishes
                        // the close at once. Ordinal 1 requires that there is no device and sets
                        // state 1, and any other ordinal only logs.
                        int stateOrdinal = StateOrdinals.ordinal(camera.state);
                        if (stateOrdinal != 1) {
                            if (stateOrdinal != 2) {
                                if (stateOrdinal == 3 || stateOrdinal == 4) {
                                    camera.setState(6);
                                    camera.closeCamera();
                                    return;
                                }
                                if (stateOrdinal != 6) {
                                    camera.debugLog("close() ignored due to being in state: "
                                            .concat(androidx.lifecycle.j0_2.g(camera.state)), null);
                                    return;
                                }
                            }
                            boolean reopenCancelled = camera.reopenScheduler.cancel();
                            camera.setState(6);
                            if (reopenCancelled) {
                                // finishClose runs only after a cancelled reopen, and only once
                                // isClosingComplete holds.
                                Checks.checkState(camera.isClosingComplete(), null);
                                camera.finishClose();
                            }
                        } else {
                            Checks.checkState(camera.cameraDevice == null, null);
                            camera.setState(1);
                        }
                    } else {
                        // With sessions still attached, the session config is rebuilt, and the
                        // session is reopened only in state 4.
                        camera.updateSessionConfig();
                        camera.resetCaptureSession();
                        if (camera.state == 4) {
                            camera.openSession();
                        }
                    }
                }
                return;
            }
            case 2: {
                SurfaceRequest.TransformationInfoListener listener = (SurfaceRequest.TransformationInfoListener) this.target;
                SurfaceRequest.TransformationInfo info = (SurfaceRequest.TransformationInfo) this.argument;
                Range<Integer> defaultFrameRate = SurfaceRequest.DEFAULT_FRAME_RATE;
                listener.transferBuffer(info);
                return;
            }
            case 3: {
                ImageCaptureTask task = (ImageCaptureTask) this.target;
                androidx.camera.core.c_2 image = (androidx.camera.core.c_2) this.argument;
                // requestCallback must be a RequestWithCallback, and the abort check runs on the
                // main thread.
                RequestWithCallback request = (RequestWithCallback) task.requestCallback;
                Threads.checkMainThread();
                if (!request.aborted) {
                    Checks.checkState(request.captureFuture.isDone(), "onImageCaptured() must be called before onFinalResult()");
                    request.markCompleted();
                    TakePictureRequest pictureRequest = request.request;
                    // Delivers the captured image on the request's executor through a PendingTask
                    // with id 2.
                    pictureRequest.getCallbackExecutor().execute(new PendingTask(2, pictureRequest, image));
                }
                return;
            }
            case 4:
                ((VideoPipeline.Output) this.target).getEventConsumer().accept((VideoEvent) this.argument);
                return;
            case 5: {
                RecordingSession session = (RecordingSession) this.target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.argument;
                try {
                    int stateOrdinal = StateOrdinals.ordinal(session.state);
                    // Only in the first two states are the callback cleared, both surfaces
                    // released and state 3 set; in any other state the future still completes.
                    if (stateOrdinal == 0 || stateOrdinal == 1) {
                        session.setCallback(null);
                        session.outputSurface.release();
                        session.inputSurface.release();
                        session.cleanUp();
                        session.setState(3);
                    }
                    // Completes with null on success, and any throwable from the cleanup goes to
                    // the future instead of escaping run().
                    completer.set(null);
                } catch (Throwable e) {
                    completer.setException(e);
                }
                return;
            }
            case 6: {
                androidx.media3.exoplayer.m_2.a_2 forwarder = (androidx.media3.exoplayer.m_2.a_2) this.target;
                Pair pair = (Pair) this.argument;
                forwarder.this$0.h.Z((Integer) pair.first, (MediaSource.PeriodId) pair.second);
                return;
            }
            case 7: {
                DrmEventListener.Dispatcher dispatcher = (DrmEventListener.Dispatcher) this.target;
                ((DrmEventListener) this.argument).onKeysLoaded(dispatcher.windowIndex, dispatcher.periodId);
                return;
            }
            default:
                // Any id other than 0 to 7 lands here.
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.target, (JobParameters) this.argument);
                return;
        }
    }
}
