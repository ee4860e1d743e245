/*
 * Keeps typed references to one ConstraintLayout row: three TextViews, an ImageView and a
 * RadioButton. inflate builds the tree and bind resolves the five children by id in a fixed order.
 * bind returns a binding only when all five are present, and otherwise throws with the missing
 * view's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of item_sku_a, one SKU row of the purchase list: name and price, discount and free-trial
 * badges, the recommended mark and the selection radio.
 */
public final class SkuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final RadioButton radioSelect;

  public SkuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDiscount, @NonNull TextView tvFreeTrial, @NonNull ImageView ivRecommend, @NonNull RadioButton radioSelect) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvDiscount = tvDiscount;
    this.tvFreeTrial = tvFreeTrial;
    this.ivRecommend = ivRecommend;
    this.radioSelect = radioSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the row itself, not the parent; attaching is a separate addView done only when
    // attachToParent is true.
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id number is also used in MineBinding and ManageCategoryItemBinding; the lookup is
      // confined to this row, so the layouts do not collide.
      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131362684;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = 2131362698;
      TextView tvFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial == null) {
        break missingId;
      }

      id = 2131362255;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = 2131362455;
      // Assigned to RadioButton, so a view of another class at this id throws ClassCastException
      // before the null check.
      RadioButton radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeed.
      return new SkuItemBinding((ConstraintLayout) rootView, tvName, tvDiscount, tvFreeTrial, ivRecommend, radioSelect);
    }
    // id is left on the earliest failed lookup in the order name, discount, free trial, recommend,
    // radio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
