/*
 * Binds a ConstraintLayout root to its close icon, text input and confirm text view. inflate
 * builds the tree, then bind looks up the three children and throws if any one is missing. The
 * finished binding exposes them as final fields, and getRoot returns the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The dialog that names a custom voice: close icon, name input and confirm button.
 */
public final class NameInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final TextView confirmButton;

  public NameInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull EditText edtInput, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.edtInput = edtInput;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the dialog layout itself, while the parent still lends
    // layout parameters; it is added by hand only when attachToParent is true.
    View root = inflater.inflate(2131558479, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close, input, confirm, and id is updated first each time, so the error names the
    // earliest missing view.
    missingId: {
      id = 2131362220;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362051;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = 2131361926;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The ClassCastException for a root that is not a ConstraintLayout can only arise here,
      // after every child was found.
      return new NameInputBinding((ConstraintLayout) rootView, closeButton, edtInput, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
