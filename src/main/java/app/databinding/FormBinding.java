/*
 * Inflates or binds a form with a FrameLayout root and wraps seven views: a content
 * LinearLayoutCompat, a submit button, a ToolBar, an EditText and three TextViews. The inflate
 * overloads only inflate and, if asked, attach. bind alone checks the views and throws on the
 * first one it cannot find, so callers never get a partly filled binding.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ellerix.common.views.ToolBar;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  public FormBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatButton submitButton,
      @NonNull ToolBar toolbar, @NonNull EditText inputField, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.inputField = inputField;
    this.titleText = titleText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ attributes and leaves the view
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below through addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and a break exits with id still set, so only the
    // first missing view is named. For example, with both the toolbar and the hint gone, the error
    // names 2131362643 and the hint is never searched.
    missingId: {
      id = 2131362302;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131361944;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362643;
      ToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // EditFormBinding reads this same id as an AppCompatEditText. Each binding searches only its
      // own root, so sharing ids between layouts does not mix their views.
      id = 2131362036;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131362739;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362686;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362691;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new FormBinding((FrameLayout) rootView, contentLayout, submitButton, toolbar, inputField, titleText, hintText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
