package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the ConstraintLayout root; no child views are looked up.
 */
public final class ConstraintHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ConstraintHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
