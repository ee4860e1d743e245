/*
 * Holds five children of a FrameLayout-rooted banner layout as final fields. The one-argument
 * inflate forwards a null parent and no attach; the other inflates and passes the tree to bind.
 * bind looks up the card, the big icon, the small icon, the content and the title in that order
 * and throws on the first it cannot find, so a returned binding never has a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * NotificationBannerDialog's card with a big and a small icon, a title and a content text.
 */
public final class NotificationBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivSmall;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views unchecked; only bind ties them to rootView's tree.
   */
  public NotificationBannerBinding(@NonNull FrameLayout rootView, @NonNull CardView cv, @NonNull ImageView ivBig, @NonNull ImageView ivSmall, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.ivBig = ivBig;
    this.ivSmall = ivSmall;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates dialog_notification_banner (2131558489).
   */
  @NonNull
  public static NotificationBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558489, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361995;
      // findChildViewById looks only below rootView, so each child must sit inside the inflated
      // tree.
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = 2131362215;
      ImageView ivBig = ViewBindings.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }

      id = 2131362265;
      ImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivSmall == null) {
        break missingId;
      }

      id = 2131362669;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the banner's FrameLayout root, or this cast throws.
      return new NotificationBannerBinding((FrameLayout) rootView, cv, ivBig, ivSmall, tvContent, tvTitle);
    }
    // id is left at the failed lookup; e.g. with the card and both icons found but no content
    // text, it is 2131362669.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
