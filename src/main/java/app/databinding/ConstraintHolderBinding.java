/*
 * Inflates a layout whose root is a ConstraintLayout and wraps only that root, with no child
 * lookups, so creation can fail only on a wrong root type or on a missing parent when attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static ConstraintHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent carries no nullability annotation, but attachToParent true requires it to be non-null
    // because addView is called on it.
    View root = inflater.inflate(2131558521, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ConstraintHolderBinding((ConstraintLayout) root);
  }
}
