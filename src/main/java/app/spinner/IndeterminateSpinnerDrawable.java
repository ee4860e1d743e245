/*
 * Draws an indeterminate spinner of twelve capsule-shaped spokes around the drawable's centre,
 * fading in alpha around the ring. A repeating ValueAnimator drives onAnimationUpdate, which snaps
 * the angle to 30-degree steps and invalidates. As a result, draw turns the whole ring one spoke
 * at a time. The spoke path is cached and rebuilt only when the bounds change.
 */
package app.spinner;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class IndeterminateSpinnerDrawable extends SpinnerBaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public int rotation = 0;
    public final Path path = new Path();
    /**
     * Over each 10-second linear cycle, 30 to 3600 covers ten full turns, which is one turn per
     * second.
     */
    public final ValueAnimator animator = ValueAnimator.ofInt(30, 3600);

    public IndeterminateSpinnerDrawable() {
        this.animator.setDuration(10000L);
        this.animator.setInterpolator((TimeInterpolator) null);
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // The spoke half-thickness scales with width but never drops below 1; for example, width
        // 88 gives 4.
        float amplitude = Math.max(1.0F, (float) width / 22.0F);
        // Rebuild the spoke shape only when the bounds change
        if (cachedWidth != width || cachedHeight != height) {
            this.path.reset();
            float endX = width - amplitude;
            float centerY = (float) height / 2.0F;
            this.path.addCircle(endX, centerY, amplitude, Path.Direction.CW);
            // Two circles of radius amplitude joined by a rectangle form a capsule. With width 88
            // and amplitude 4, it spans x 64 to 88 around the vertical centre.
            this.path.addRect(width - 5 * amplitude, centerY - amplitude, endX, centerY + amplitude, Path.Direction.CW);
            this.path.addCircle(width - 5 * amplitude, centerY, amplitude, Path.Direction.CW);

            this.cachedWidth = width;
            this.cachedHeight = height;
        }

        canvas.save();
        float degrees = (float) this.rotation;
        float centerX = (float) width / 2.0F;
        float centerY = (float) height / 2.0F;
        canvas.rotate(degrees, centerX, centerY);

        for (int i = 0; i < 12; ++i) {
            Paint paint = this.paint;
            // Alpha starts at 68 and rises by 17 per spoke to 255, so the spokes fade around the ring.
            paint.setAlpha((i + 4) * 17);
            // Rotating 30 degrees before each spoke spreads the twelve spokes over the full 360
            // degrees.
            canvas.rotate(30.0F, centerX, centerY);
            canvas.drawPath(this.path, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void start() {

        // The update listener is added only when the animator is not already running, so repeated
        // start calls do not register it twice.
        if (!this.animator.isRunning()) {
            this.animator.addUpdateListener(this);
            this.animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removing the listeners before cancel keeps any final callbacks from reaching this
            // drawable; start adds the update listener again.
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division truncates the angle to whole spokes; for example, 95 becomes 90, so the
        // ring jumps rather than glides.
        this.rotation = (int) ((float) (Integer) animation.getAnimatedValue() / 30.0F) * 30;
        invalidateSelf();
    }
}
