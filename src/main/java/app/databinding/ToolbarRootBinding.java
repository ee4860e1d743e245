/*
 * Inflates a layout with no parent, checks that it holds a ToolBar and wraps the ConstraintLayout
 * root together with that ToolBar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

  /**
   * Inflates activity_pc_guide (2131558440) with no parent.
   */
  @NonNull
  public static ToolbarRootBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(2131558440, null, false);
    // With only one required view, a plain check replaces the labeled block; a missing ToolBar
    // throws a NullPointerException naming this id.
    int id = 2131362643;
    ToolBar toolbar = ViewBindings.findChildViewById(root, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ToolbarRootBinding((ConstraintLayout) root, toolbar);
  }
}
