package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import androidx.viewbinding.ViewBinding;

/**
 * Both the root and firstImage are ImageFilterView references, set once and never null.
 */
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
}
