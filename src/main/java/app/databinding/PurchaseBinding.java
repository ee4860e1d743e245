/*
 * Collects typed references to the fifteen child views of a FrameLayout root: a scroll container,
 * two RecyclerViews inside a FrameLayout, a plain View, six TextViews, another RecyclerView, a
 * FlowBlinkTextView, one more TextView and a close icon. inflate builds the tree and passes it to
 * bind, which resolves each child by id in a fixed order. bind returns a binding only when every
 * lookup succeeds, and otherwise throws with the missing view's resource name. The fields are
 * final, so they stay tied to the tree they were bound from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.FlowBlinkTextView;

/**
 * Binding of activity_purchase: two auto-scrolling icon banners (with a touch layer over them), the
 * feature texts, the SKU list (rv), the blinking buy button and the policy links.
 */
public final class PurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView srv;

  @NonNull
  public final FrameLayout scrollAvatar;

  @NonNull
  public final RecyclerView bannerAvatar1;

  @NonNull
  public final RecyclerView bannerAvatar2;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final RecyclerView rvSku;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FlowBlinkTextView tvBuy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final ImageView ivClose;

  /**
   * Stores the arguments as given; the NonNull annotations are not checked at run time, so direct
   * callers must supply every view.
   */
  public PurchaseBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView srv, @NonNull FrameLayout scrollAvatar, @NonNull RecyclerView bannerAvatar1, @NonNull RecyclerView bannerAvatar2, @NonNull View bgView, @NonNull TextView tvTitle, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull TextView tvDesc4, @NonNull RecyclerView rvSku, @NonNull TextView tvDesc, @NonNull FlowBlinkTextView tvBuy, @NonNull TextView tvPrivacy, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.srv = srv;
    this.scrollAvatar = scrollAvatar;
    this.bannerAvatar1 = bannerAvatar1;
    this.bannerAvatar2 = bannerAvatar2;
    this.bgView = bgView;
    this.tvTitle = tvTitle;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.rvSku = rvSku;
    this.tvDesc = tvDesc;
    this.tvBuy = tvBuy;
    this.tvPrivacy = tvPrivacy;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated FrameLayout rather than the parent; attaching, when
    // asked, is a separate addView so the returned root stays the same.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, and the first null breaks out, so when several views
    // are missing only the earliest in this order, starting with srv, is reported.
    missingId: {
      id = 2131362581;
      NestedScrollView srv = ViewBindings.findChildViewById(rootView, id);
      if (srv == null) {
        break missingId;
      }

      id = 2131362510;
      FrameLayout scrollAvatar = ViewBindings.findChildViewById(rootView, id);
      if (scrollAvatar == null) {
        break missingId;
      }

      id = 2131361894;
      RecyclerView bannerAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatar1 == null) {
        break missingId;
      }

      id = 2131361895;
      RecyclerView bannerAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatar2 == null) {
        break missingId;
      }

      id = 2131361900;
      // Typed as plain View, this lookup accepts any view class carrying the id, unlike the
      // narrower lookups around it.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362673;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = 2131362674;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = 2131362675;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = 2131362676;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = 2131362473;
      RecyclerView rvSku = ViewBindings.findChildViewById(rootView, id);
      if (rvSku == null) {
        break missingId;
      }

      id = 2131362672;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = 2131362661;
      // The result is assigned to FlowBlinkTextView, so an ordinary TextView with this id would
      // throw ClassCastException rather than reach the null check.
      FlowBlinkTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = 2131362720;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The same id number serves closeButton in NameInputBinding; the search is limited to this
      // root, so the two layouts stay independent.
      id = 2131362220;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, after all fifteen children were found.
      return new PurchaseBinding((FrameLayout) rootView, srv, scrollAvatar, bannerAvatar1, bannerAvatar2, bgView, tvTitle, tvDesc1, tvDesc2, tvDesc3, tvDesc4, rvSku, tvDesc, tvBuy, tvPrivacy, ivClose);
    }
    // Reached only through a break; id holds the failed lookup, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
