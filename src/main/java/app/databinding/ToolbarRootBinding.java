package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only a ToolBar under a ConstraintLayout root. getRoot returns the ConstraintLayout.
 */
public final class ToolbarRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolBar toolbar;

  public ToolbarRootBinding(@NonNull ConstraintLayout rootView, @NonNull ToolBar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
