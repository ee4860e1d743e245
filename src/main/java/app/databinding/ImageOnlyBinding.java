/*
 * Wraps a view that is itself an ImageView, with no child lookups; getRoot returns it typed as
 * ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public ImageOnlyBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOnlyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a view that is not an ImageView fails on
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ImageOnlyBinding((ImageView) rootView);
  }
}
