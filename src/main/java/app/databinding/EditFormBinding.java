/*
 * Inflates or binds a form layout with a FrameLayout root and checks that six views exist: an
 * action button, a ToolBar, two AppCompatEditText inputs and two images. Both inflate overloads
 * funnel into bind, which does every lookup in a fixed order and throws for the first view it
 * cannot find. A binding is therefore only ever returned complete.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final AppCompatEditText primaryInput;

  @NonNull
  public final AppCompatEditText secondaryInput;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  public EditFormBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ToolBar toolbar,
      @NonNull AppCompatEditText primaryInput, @NonNull AppCompatEditText secondaryInput,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView after inflating, not by the inflater, so the parent only
    // provides layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the lookup in progress, and a break leaves it on the missing view,
    // which the message below resolves to its resource name. For example, a missing end image
    // reports 2131362250, with the five earlier views all present.
    missingId: {
      id = 2131361944;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362643;
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362035;
      AppCompatEditText primaryInput = ViewBindings.findChildViewById(rootView, id);
      if (primaryInput == null) {
        break missingId;
      }

      id = 2131362036;
      AppCompatEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break missingId;
      }

      id = 2131362226;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = 2131362250;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new EditFormBinding((FrameLayout) rootView, actionButton, toolbar, primaryInput, secondaryInput, startIcon, endIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
