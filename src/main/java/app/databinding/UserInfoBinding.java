/*
 * Provides the account page's views through one object: a ConstraintLayout root with logout, the
 * back icon, the subscription row, the vibrate switch, the name and the email. inflate builds the
 * layout, optionally attaches it, and hands it to bind. bind resolves the six children in order
 * and wraps them. A child that is not found ends bind with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of activity_user_info (account page): back icon, name, email, the subscription-details row,
 * the vibrate switch and the logout button.
 */
public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageView title;

  @NonNull
  public final ConstraintLayout subscribeDetails;

  @NonNull
  public final SwitchCompat switchVibrate;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userEmail;

  /**
   * Assigns each view to its field as passed. No check happens here; bind is what guarantees the
   * views exist.
   */
  public UserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView logout, @NonNull ImageView title, @NonNull ConstraintLayout subscribeDetails, @NonNull SwitchCompat switchVibrate, @NonNull TextView userName, @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.logout = logout;
    this.title = title;
    this.subscribeDetails = subscribeDetails;
    this.switchVibrate = switchVibrate;
    this.userName = userName;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attachToRoot false gets layout params suited to the parent without
    // attaching, so the addView below is the single attach.
    View root = inflater.inflate(2131558451, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361932;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = 2131362210;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362282;
      ConstraintLayout subscribeDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDetails == null) {
        break missingId;
      }

      id = 2131362600;
      SwitchCompat switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = 2131362708;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = 2131362689;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new UserInfoBinding((ConstraintLayout) rootView, logout, title, subscribeDetails, switchVibrate, userName, userEmail);
    }
    // Converts the failing id to its resource name so the message says which view is missing
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
