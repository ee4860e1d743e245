/*
 * Binds the item_func layout as a ConstraintLayout with five required children: icon, name and
 * three badge images. inflate creates the tree and delegates to bind, which checks the children in
 * declaration order and builds the binding only when every one is present. ItemFuncListBinding
 * binds the same layout resource but requires view_state instead of iv_new and iv_sub_type, so a
 * layout bound by both must carry the union of their ids.
 */
package app.databinding;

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
import app.R;

/**
 * A function in the picker grid (item_func): icon, name, VIP, new and sub-type badges.
 */
public final class ItemFuncGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivVp;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivSubType;

  public ItemFuncGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull ImageView ivVp, @NonNull ImageView ivNew, @NonNull ImageView ivSubType) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.ivVp = ivVp;
    this.ivNew = ivNew;
    this.ivSubType = ivSubType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuncGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuncGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root instead of the
    // parent, which bind relies on because it casts that view.
    View root = inflater.inflate(R.layout.item_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFuncGridBinding bind(@NonNull View rootView) {
    int id;
    // If iv_icon is absent the break leaves id holding R.id.iv_icon, so the message reports that
    // resource name and no later id is checked.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_vp;
      ImageView ivVp = ViewBindings.findChildViewById(rootView, id);
      if (ivVp == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_sub_type;
      ImageView ivSubType = ViewBindings.findChildViewById(rootView, id);
      if (ivSubType == null) {
        break missingId;
      }

      return new ItemFuncGridBinding((ConstraintLayout) rootView, ivIcon, tvName, ivVp, ivNew, ivSubType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
