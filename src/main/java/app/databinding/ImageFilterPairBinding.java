/*
 * Inflates a layout whose root is an ImageFilterView and wraps it. The root is the only view, so
 * there is no child lookup and no missing-view error.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import androidx.viewbinding.ViewBinding;

public final class ImageFilterPairBinding implements ViewBinding {
  @NonNull
  public final ImageFilterView rootView;

  @NonNull
  public final ImageFilterView firstImage;

  public ImageFilterPairBinding(@NonNull ImageFilterView rootView,
      @NonNull ImageFilterView firstImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates item_thumbnail, whose root is the thumbnail image itself, so both fields hold it.
   */
  @NonNull
  public static ImageFilterPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(2131558546, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException here if the layout's root is not an ImageFilterView.
    ImageFilterView image = (ImageFilterView) root;
    return new ImageFilterPairBinding(image, image);
  }
}
