/*
 * Keeps typed references to the views of one screen: a ConstraintLayout root with seven
 * ConstraintLayout children, a RelativeLayout, an ImageView and five TextViews. inflate creates
 * the tree, and bind resolves all fourteen children by id before handing them to the constructor.
 * Every field is final, so each reference is fixed once the binding exists. The constructor can
 * also be called with views found elsewhere, and then it checks nothing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of fragment_mine (the Mine tab). MineFragment builds it through the constructor; the row
 * fields are named by MineFragment: llPrivacy = ly_about, llsendback = ly_feedback, llTerms =
 * ly_floating_view, tvLogir = ly_pc_controller, ivBack = ly_policy, rlToolbox = ly_recordings,
 * llWebsite = ly_terms_of_service, clDate = iv_setting, btnLogin = bt_vip.
 */
public final class MineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView clDate;

  @NonNull
  public final RelativeLayout layVip;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final ConstraintLayout llsendback;

  @NonNull
  public final ConstraintLayout llTerms;

  @NonNull
  public final ConstraintLayout tvLogir;

  @NonNull
  public final ConstraintLayout ivBack;

  @NonNull
  public final ConstraintLayout rlToolbox;

  @NonNull
  public final ConstraintLayout llWebsite;

  @NonNull
  public final TextView llCheckForUpdate;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters follow the field order, and bind passes its locals in that same order, so
   * reordering them here means changing the call at the end of bind too.
   */
  public MineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin, @NonNull ImageView clDate, @NonNull RelativeLayout layVip, @NonNull ConstraintLayout llPrivacy, @NonNull ConstraintLayout llsendback, @NonNull ConstraintLayout llTerms, @NonNull ConstraintLayout tvLogir, @NonNull ConstraintLayout ivBack, @NonNull ConstraintLayout rlToolbox, @NonNull ConstraintLayout llWebsite, @NonNull TextView llCheckForUpdate, @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clDate = clDate;
    this.layVip = layVip;
    this.llPrivacy = llPrivacy;
    this.llsendback = llsendback;
    this.llTerms = llTerms;
    this.tvLogir = tvLogir;
    this.ivBack = ivBack;
    this.rlToolbox = rlToolbox;
    this.llWebsite = llWebsite;
    this.llCheckForUpdate = llCheckForUpdate;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false here, inflate returns the inflated root instead of the parent; the parent, if
    // given, only provides layout parameters.
    View root = inflater.inflate(2131558513, parent, false);
    // A true flag needs a non-null parent; the one-argument overload passes null together with
    // false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block, skips the return and falls into the error path below,
    // where id still holds the lookup that failed.
    missingId: {
      id = 2131361918;
      // The lookup's result type comes from the variable it is assigned to, so a view with this id
      // but of another class throws ClassCastException instead of reaching the null check.
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = 2131362263;
      ImageView clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = 2131362288;
      RelativeLayout layVip = ViewBindings.findChildViewById(rootView, id);
      if (layVip == null) {
        break missingId;
      }

      id = 2131362322;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = 2131362323;
      ConstraintLayout llsendback = ViewBindings.findChildViewById(rootView, id);
      if (llsendback == null) {
        break missingId;
      }

      id = 2131362324;
      ConstraintLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = 2131362325;
      ConstraintLayout tvLogir = ViewBindings.findChildViewById(rootView, id);
      if (tvLogir == null) {
        break missingId;
      }

      id = 2131362326;
      ConstraintLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = 2131362327;
      ConstraintLayout rlToolbox = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbox == null) {
        break missingId;
      }

      id = 2131362329;
      ConstraintLayout llWebsite = ViewBindings.findChildViewById(rootView, id);
      if (llWebsite == null) {
        break missingId;
      }

      id = 2131362665;
      TextView llCheckForUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckForUpdate == null) {
        break missingId;
      }

      id = 2131362689;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // This id number also appears in ManageCategoryItemBinding and SkuItemBinding; each bind
      // searches only below its own root, so the layouts do not clash.
      id = 2131362708;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131362751;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MineBinding((ConstraintLayout) rootView, btnLogin, clDate, layVip, llPrivacy, llsendback, llTerms, tvLogir, ivBack, rlToolbox, llWebsite, llCheckForUpdate, tvEmail, tvName, tvVersion);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
