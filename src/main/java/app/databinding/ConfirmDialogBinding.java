/*
 * Wraps a confirm dialog root that the caller has already inflated. bind() finds the two item
 * TextViews by id and returns them together with the root. If one is absent, it throws a
 * NullPointerException naming the first id that could not be found.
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

/**
 * A dialog with a confirm and a cancel item.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemConfirm;

  @NonNull
  public final TextView itemCancel;

  /**
   * Stores the views without checking them; bind() is what ensures both exist.
   */
  public ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView itemConfirm, @NonNull TextView itemCancel) {
    this.rootView = rootView;
    this.itemConfirm = itemConfirm;
    this.itemCancel = itemCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the failing id for the message.
    missingId: {
      // Confirm is searched before cancel, so the error names the confirm item when both are
      // absent.
      id = 2131362667;
      TextView itemConfirm = ViewBindings.findChildViewById(rootView, id);
      if (itemConfirm == null) {
        break missingId;
      }

      id = 2131362662;
      TextView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new ConfirmDialogBinding((LinearLayout) rootView, itemConfirm, itemCancel);
    }
    // The resource name is looked up only on failure, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
