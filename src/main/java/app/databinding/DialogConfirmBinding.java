/*
 * Gives ConfirmDialog typed access to its message, its two buttons and the divider between them.
 * inflate builds the layout and passes it straight to bind. bind looks up the four children in
 * layout order and returns the binding, or throws a NullPointerException that names the first
 * missing id.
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
 * ConfirmDialog's views (dialog_common2): a message, a secondary button and, after a divider, a
 * primary button, under a LinearLayout root.
 */
public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final TextView primaryButton;

  public DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull TextView secondaryButton, @NonNull View buttonDivider,
      @NonNull TextView primaryButton) {
    this.rootView = rootView;
    this.message = message;
    this.secondaryButton = secondaryButton;
    this.buttonDivider = buttonDivider;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the only inflate variant. No parent is given, so the root gets no layout params from
    // a container and is never attached; the caller places the returned root itself.
    return bind(inflater.inflate(R.layout.dialog_common2, null, false));
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run message, secondary button, divider, primary button. id is reassigned before each
    // one, so a break leaves the failing id for the error message below.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when all four children exist.
      return new DialogConfirmBinding((LinearLayout) rootView, message, secondaryButton,
          buttonDivider, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
