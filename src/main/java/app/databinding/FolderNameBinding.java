/*
 * Binds the folder naming sheet: its included header, the name field and the save button. inflate
 * builds the layout, then bind looks up the header first, wraps it in an ItemFrameBinding, and
 * then finds the text field and the button. Either bind throws or every field holds a non-null
 * view, so code that reads edtName on save never sees null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * The sheet that names a new folder or renames one (dialog_add_folder).
 */
public final class FolderNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemFrameBinding header;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TextView saveButton;

  public FolderNameBinding(@NonNull LinearLayout rootView, @NonNull ItemFrameBinding header, @NonNull EditText edtName, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.header = header;
    this.edtName = edtName;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header binding is built before the later lookups, so a missing edt_name or btn_save is
      // reported only after the header has bound successfully.
      ItemFrameBinding header = ItemFrameBinding.bind(headerView);

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // btn_save is typed as TextView here, so any TextView subclass works as the save control.
      id = R.id.btn_save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FolderNameBinding((LinearLayout) rootView, header, edtName, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
