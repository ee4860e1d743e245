/*
 * Binds a ConstraintLayout-rooted row with two ImageViews and a TextView. inflate optionally adds
 * the root to parent and hands the tree to bind, which resolves the icon, the tag image and the
 * name in that order and throws on the first it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_main_tab: one home tab with its icon, its name and an optional tag image.
 */
public final class TabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvName;

  /**
   * Public so callers holding the views can build a binding; nothing checks them.
   */
  public TabItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned as View, not ConstraintLayout; callers needing layout methods must use the field.
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent so the root gets the parent's layout parameters.
    View root = inflater.inflate(2131558534, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = 2131362241;
      ImageView ivIcon = ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131362269;
      ImageView ivTag = ViewBindings.findChildViewById(root, id);
      if (ivTag == null) {
        break missingId;
      }

      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException unless root is a ConstraintLayout.
      return new TabItemBinding((ConstraintLayout) root, ivIcon, ivTag, tvName);
    }
    // E.g. with the icon found and the tag image absent, id is 2131362269 and its name goes into
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
