/*
 * Inflates a layout with no parent and wraps its ConstraintLayout root. The binding has no other
 * fields, so its only job is to give the caller the root typed as ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ConstraintRootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater) {
    // activity_splash: the root has no child that code looks up.
    View root = inflater.inflate(2131558449, null, false);
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ConstraintRootBinding((ConstraintLayout) root);
  }
}
