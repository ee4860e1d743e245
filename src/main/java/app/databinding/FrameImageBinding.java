/*
 * Holds a ConstraintLayout root, a FrameLayout and two images, all handed in by the caller. The
 * class does no inflating or lookups of its own, so it cannot detect a missing view and relies on
 * the caller passing non-null ones.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  public FrameImageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon) {
    this.rootView = rootView;
    this.frame = frame;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
