/*
 * Binds a FrameLayout-rooted screen with twenty-three required children: a toolbar with back image
 * and title, a scroll view, a header image, email, password, confirm-password and first-name
 * inputs each paired with a tip text, a MaxHeightRecyclerView, several action texts and two
 * LinearLayout groups. inflate builds the tree and hands it to bind, which resolves every child by
 * a raw numeric id in a fixed order and constructs the binding only when all are found. Because
 * the fields are final and filled once, a layout variant lacking any of these views cannot be
 * bound at all.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.MailBoxEditText;
import com.ellerix.magicmic.ui.view.MaxHeightRecyclerView;
import com.ellerix.magicmic.ui.view.PwdEditText;

/**
 * Binding of activity_login (sign-in and sign-up share the layout). Each field is named after its
 * role on the screen: etEmail is et_email, switchSignInSignUp is the label tv_tip, facebook / facebookLogin are
 * the links tv_to_sign_in / tv_to_sign_up, googleLogin is the close icon iv_close, modifyPwd is the
 * policy text tv_policy_tip, signinContainer / signupContainer are group_sign_in / group_sign_up.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The toolbar is declared as a FrameLayout, so its id must sit on a FrameLayout in the layout
   * for the lookup's cast to succeed.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView headerView;

  /**
   * Typed as MailBoxEditText, so bind's generic lookup casts to it and a plain EditText with this
   * id would throw ClassCastException.
   */
  @NonNull
  public final MailBoxEditText etEmail;

  @NonNull
  public final TextView tvEmailTip;

  /**
   * Declared as MaxHeightRecyclerView, so a standard RecyclerView carrying this id fails the cast
   * in bind.
   */
  @NonNull
  public final MaxHeightRecyclerView rvForecast;

  /**
   * etPwd and etPwdConfirm share the PwdEditText type while etNameFirst is a plain EditText; each
   * lookup casts to whichever type its variable declares.
   */
  @NonNull
  public final PwdEditText etPwd;

  @NonNull
  public final TextView tvPwdTip;

  @NonNull
  public final PwdEditText etPwdConfirm;

  @NonNull
  public final TextView tvPwdConfirmTip;

  @NonNull
  public final EditText etNameFirst;

  @NonNull
  public final TextView tvFirstnameTip;

  @NonNull
  public final TextView forget;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView switchSignInSignUp;

  @NonNull
  public final TextView modifyPwd;

  @NonNull
  public final LinearLayout signinContainer;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final LinearLayout signupContainer;

  @NonNull
  public final TextView facebookLogin;

  @NonNull
  public final ImageView googleLogin;

  /**
   * Parameter order matches the lookup order in bind and the field order; since most parameters
   * share the TextView type, swapping two arguments still compiles but stores the wrong views.
   */
  public LoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView back, @NonNull FrameLayout toolbar, @NonNull TextView tvTitle, @NonNull ScrollView scrollView, @NonNull ImageView headerView, @NonNull MailBoxEditText etEmail, @NonNull TextView tvEmailTip, @NonNull MaxHeightRecyclerView rvForecast, @NonNull PwdEditText etPwd, @NonNull TextView tvPwdTip, @NonNull PwdEditText etPwdConfirm, @NonNull TextView tvPwdConfirmTip, @NonNull EditText etNameFirst, @NonNull TextView tvFirstnameTip, @NonNull TextView forget, @NonNull TextView btnSubmit, @NonNull TextView switchSignInSignUp, @NonNull TextView modifyPwd, @NonNull LinearLayout signinContainer, @NonNull TextView facebook, @NonNull LinearLayout signupContainer, @NonNull TextView facebookLogin, @NonNull ImageView googleLogin) {
    this.rootView = rootView;
    this.back = back;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.scrollView = scrollView;
    this.headerView = headerView;
    this.etEmail = etEmail;
    this.tvEmailTip = tvEmailTip;
    this.rvForecast = rvForecast;
    this.etPwd = etPwd;
    this.tvPwdTip = tvPwdTip;
    this.etPwdConfirm = etPwdConfirm;
    this.tvPwdConfirmTip = tvPwdConfirmTip;
    this.etNameFirst = etNameFirst;
    this.tvFirstnameTip = tvFirstnameTip;
    this.forget = forget;
    this.btnSubmit = btnSubmit;
    this.switchSignInSignUp = switchSignInSignUp;
    this.modifyPwd = modifyPwd;
    this.signinContainer = signinContainer;
    this.facebook = facebook;
    this.signupContainer = signupContainer;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind receives the FrameLayout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty-three lookups stores its id first, so a missing view at any position
    // exits the block with id set to that view's constant; e.g. if the confirm-password input is
    // absent, the message names its resource and no later views are checked.
    missingId: {
      id = 2131362210;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = 2131362643;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362739;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362506;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131362212;
      ImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131362049;
      MailBoxEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = 2131362690;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = 2131362476;
      MaxHeightRecyclerView rvForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast == null) {
        break missingId;
      }

      id = 2131362053;
      PwdEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = 2131362722;
      TextView tvPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = 2131362054;
      PwdEditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = 2131362721;
      TextView tvPwdConfirmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdConfirmTip == null) {
        break missingId;
      }

      id = 2131362052;
      EditText etNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (etNameFirst == null) {
        break missingId;
      }

      id = 2131362695;
      TextView tvFirstnameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstnameTip == null) {
        break missingId;
      }

      id = 2131362697;
      TextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = 2131361944;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = 2131362735;
      TextView switchSignInSignUp = ViewBindings.findChildViewById(rootView, id);
      if (switchSignInSignUp == null) {
        break missingId;
      }

      id = 2131362719;
      TextView modifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (modifyPwd == null) {
        break missingId;
      }

      // The two LinearLayout groups are looked up like leaf views; a group with the expected id
      // but another ViewGroup type would fail the cast.
      id = 2131362153;
      LinearLayout signinContainer = ViewBindings.findChildViewById(rootView, id);
      if (signinContainer == null) {
        break missingId;
      }

      id = 2131362747;
      TextView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = 2131362154;
      LinearLayout signupContainer = ViewBindings.findChildViewById(rootView, id);
      if (signupContainer == null) {
        break missingId;
      }

      id = 2131362748;
      TextView facebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      // Last lookup: getting past it means every required view exists.
      id = 2131362220;
      ImageView googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast requires a FrameLayout
      // and throws ClassCastException otherwise.
      return new LoginBinding((FrameLayout) rootView, back, toolbar, tvTitle, scrollView, headerView, etEmail, tvEmailTip, rvForecast, etPwd, tvPwdTip, etPwdConfirm, tvPwdConfirmTip, etNameFirst, tvFirstnameTip, forget, btnSubmit, switchSignInSignUp, modifyPwd, signinContainer, facebook, signupContainer, facebookLogin, googleLogin);
    }
    // getResourceName turns the failed numeric id into its package:type/name string for the
    // message; an id unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
