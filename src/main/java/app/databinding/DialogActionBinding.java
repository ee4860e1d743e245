/*
 * inflate() builds dialog_scan_guide detached and hands its root to bind(). bind() first finds the
 * item child as a plain View and binds it through ImageLabelItemBinding, so that row's own
 * children are resolved there. It then finds the button. A child absent at this level makes bind()
 * throw with its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellerix.magicmic.R;

/**
 * ConfirmDialogFragment's sheet (dialog_scan_guide): a close item (icon and label, bound as an
 * ImageLabelItemBinding) and the action button, under a LinearLayout root.
 */
public final class DialogActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageLabelItemBinding item;

  @NonNull
  public final TextView button;

  public DialogActionBinding(@NonNull LinearLayout rootView, @NonNull ImageLabelItemBinding item,
      @NonNull TextView button) {
    this.rootView = rootView;
    this.item = item;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied; the dialog attaches the view
    // itself.
    return bind(inflater.inflate(R.layout.dialog_scan_guide, null, false));
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      // Found as a plain View, because the nested binding below resolves its children.
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // An exception from the nested bind passes straight out of this method. Only a null found at
      // this level uses the exit after the block.
      ImageLabelItemBinding itemBinding = ImageLabelItemBinding.bind(item);

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and only runs after both children are found.
      return new DialogActionBinding((LinearLayout) rootView, itemBinding, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
