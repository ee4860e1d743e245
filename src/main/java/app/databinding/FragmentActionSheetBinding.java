/*
 * Binds the three-choice sheet shown for a filled slot so its click handlers can reach each
 * choice. bind finds the delete entry, the line under it, the edit entry and the cancel entry, in
 * that order. It either returns all four or throws a NullPointerException naming the first id it
 * could not resolve.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * The sheet of a filled slot (dialog_delete_func): delete, rename folder, cancel.
 */
public final class FragmentActionSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  /**
   * line1 is a separator view that takes no clicks, yet the binding requires it; removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final View line1;

  /**
   * extraButton is the view with id tv_edit. The field name and the id differ, so search for
   * tv_edit in the layout when changing it.
   */
  @NonNull
  public final TextView extraButton;

  /**
   * dismissButton holds the tv_cancel view.
   */
  @NonNull
  public final TextView dismissButton;

  public FragmentActionSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteButton, @NonNull View line1, @NonNull TextView extraButton, @NonNull TextView dismissButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.line1 = line1;
    this.extraButton = extraButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_delete_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_delete;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new FragmentActionSheetBinding((LinearLayout) rootView, deleteButton, line1, extraButton, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
