/*
 * Turns a capture result into the next pipeline stage. apply() lengthens the shared pipeline's
 * check timeout when Camera3A finds that flash is required for this request id and result. It then
 * returns the future that the next stage builds from the same result.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

import com.google.common.util.concurrent.ListenableFuture;

import futures.AsyncFunction;

public final class CaptureResultTransform implements AsyncFunction {
    public final Camera3A.Pipeline captureCallback;
    public final int requestId;

    public CaptureResultTransform(Camera3A.Pipeline pipeline, int i) {
        this.captureCallback = pipeline;
        this.requestId = i;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        TotalCaptureResult result = (TotalCaptureResult) input;
        Camera3A.Pipeline pipeline = this.captureCallback;
        pipeline.getClass();
        if (Camera3A.isFlashRequired(this.requestId, result)) {
            // The longer timeout is left set on the pipeline object; nothing here resets it.
            pipeline.checkTimeout = Camera3A.Pipeline.EXTENDED_CHECK_TIMEOUT;
        }
        return pipeline.nextStage.process(result);
    }
}
