/*
 * Links one content view to nested scrolling. It can shift the content, or chosen children,
 * vertically by an offset, and it can replay an animated offset as scrolling on a target view.
 * beginScroll accepts an offset only when the target can still scroll that way and stores it in
 * lastOffset. A ValueAnimator then calls onAnimationUpdate, which scrolls the target by the change
 * since the last frame. contentView, anchorView and scrollTarget all start as the constructor's
 * view.
 */
package app.ui.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import scrolltarget.NestedScrollTarget;
import scrollcheck.ScrollChecker;
import scrollutil.ViewHitHelper;

public final class NestedScrollLinker implements NestedScrollTarget, ValueAnimator.AnimatorUpdateListener {
    public final View contentView;
    public View anchorView;
    public View scrollTarget;
    public View topView;
    public View bottomView;
    public int lastOffset = 0;
    public boolean downEnabled = true;
    public boolean upEnabled = true;
    public ScrollChecker scrollChecker = new ScrollChecker();

    public NestedScrollLinker(View view) {
        scrollTarget = view;
        contentView = view;
        anchorView = view;
    }

    /**
     * Finds the innermost child under the point, descending into view pagers and
     * into children that are not scrollable views themselves.
     */
    public static View findDeepestChildAt(View view, PointF point, View fallback) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF scrollOffset = new PointF();
            // Children are scanned from last to first, so the child drawn on top wins where
            // children overlap. Only the first hit is followed, and if its subtree has no match
            // the fallback is returned without trying the siblings.
            while (childCount > 0) {
                childCount--;
                View childAt = viewGroup.getChildAt(childCount);
                if (ViewHitHelper.isPointInChild(viewGroup, childAt, point.x, point.y, scrollOffset)) {
                    if (!(childAt instanceof ViewPager) && ViewHitHelper.isScrollableView(childAt)) {
                        return childAt;
                    }
                    // The point is shifted into the child's coordinates for the recursive call and
                    // shifted back afterwards, so the caller's PointF ends unchanged.
                    point.offset(scrollOffset.x, scrollOffset.y);
                    childAt = findDeepestChildAt(childAt, point, fallback);
                    point.offset(-scrollOffset.x, -scrollOffset.y);
                    return childAt;
                }
            }
            return fallback;
        }
        return fallback;
    }

    /**
     * 判断是否还可以向上滚动
     */
    public boolean canScrollUp() {
        return upEnabled && scrollChecker.canScrollUp(anchorView);
    }

    /**
     * 判断是否还可以向下滚动
     */
    public boolean canScrollDown() {
        return downEnabled && scrollChecker.canScrollDown(anchorView);
    }

    public void translateViews(int offset, @IdRes int upId, @IdRes int downId) {
        // fixed records whether the view at upId or downId absorbed the offset, and an ID of -1
        // skips that lookup. Example: with offset 40 and the upId view present, that view moves to
        // 40, the content stays at 0 and topView moves to 40.
        boolean fixed = false;
        View view2;
        if (upId != -1) {
            view2 = contentView.findViewById(upId);
            if (view2 != null) {
                if (offset > 0) {
                    view2.setTranslationY(offset);
                    fixed = true;
                } else if (view2.getTranslationY() > 0) {
                    // A view that was pulled down earlier is reset once the offset is no longer
                    // positive, so it does not stay displaced.
                    view2.setTranslationY(0f);
                }
            }
        }
        if (downId != -1) {
            view2 = contentView.findViewById(downId);
            if (view2 != null) {
                if (offset < 0) {
                    view2.setTranslationY(offset);
                    fixed = true;
                } else if (view2.getTranslationY() < 0) {
                    view2.setTranslationY(0f);
                }
            }
        }
        // The content only moves when no fixed child view took the offset.
        if (!fixed) {
            contentView.setTranslationY(offset);
        } else {
            contentView.setTranslationY(0f);
        }
        if (topView != null) {
            topView.setTranslationY(Math.max(0, offset));
        }
        if (bottomView != null) {
            bottomView.setTranslationY(Math.min(0, offset));
        }
    }

    public NestedScrollLinker beginScroll(int offset) {
        if (scrollTarget != null && offset != 0) {
            // A null result means the offset can't be used. A positive offset needs a target that
            // can still scroll up (direction -1), and a negative offset needs one that can still
            // scroll down (direction 1). Example: offset 120 on a target already at its top
            // returns null.
            if ((offset > 0 || !scrollTarget.canScrollVertically(1)) && (offset < 0 || !scrollTarget.canScrollVertically(-1))) {
                return null;
            }
            lastOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object raw = valueAnimator.getAnimatedValue();
        // The animator must produce Integer values, as ValueAnimator.ofInt does. Any other type
        // fails this cast, which sits outside the try block.
        int value = (Integer) raw;
        try {
            // Scrolls by the change since the previous frame, scaled by the target's vertical
            // scale. Example: lastOffset 100, animated value 70 and scaleY 1 give -30, and the int
            // cast drops any fraction.
            float offset = (value - lastOffset) * scrollTarget.getScaleY();
            if (scrollTarget instanceof AbsListView) {
                float density = ViewHitHelper.density;
                ((AbsListView) scrollTarget).scrollListBy((int) offset);
            } else {
                scrollTarget.scrollBy(0, (int) offset);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This update runs even when scrolling threw, so the next frame measures from this value
        // and a failed step is not retried.
        lastOffset = value;
    }
}
