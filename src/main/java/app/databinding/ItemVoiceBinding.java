/*
 * Binds a ConstraintLayout item with five required children: an ImageFilterView icon, selection
 * and VIP images, a Lottie animation view and a name text. inflate passes the inflated root to
 * bind, which finds each child in order and throws a NullPointerException naming the first one
 * absent. Ids mix raw integer constants with fields of a fully qualified R class from another
 * package, so both sources must resolve to ids present in the inflated layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/**
 * One custom voice of the customized category: icon, selection ring, VIP mark, loading animation and name.
 */
public final class ItemVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView tvName;

  public ItemVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivIcon, @NonNull ImageView ivSelected, @NonNull ImageView ivVip, @NonNull LottieAnimationView lottieLoading, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelected = ivSelected;
    this.ivVip = ivVip;
    this.lottieLoading = lottieLoading;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflate call itself does not attach; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362241;
      // The generic lookup is cast to the declared type at assignment, so a view with this id that
      // is not an ImageFilterView throws ClassCastException here instead of the missing-view
      // message.
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = 2131362274;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = com.ellerix.magicmic.R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      // This is the same numeric name id that ItemCategoryBinding and ItemVoiceCategoryBinding
      // look up for their tvName.
      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemVoiceBinding((ConstraintLayout) rootView, ivIcon, ivSelected, ivVip, lottieLoading, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
