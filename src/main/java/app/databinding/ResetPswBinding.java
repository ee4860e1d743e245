/*
 * Binds a RelativeLayout root to thirteen children: a VerifyCodeButton, an EditText, a
 * MailBoxEditText, two PwdEditTexts, an ImageView, a MaxHeightRecyclerView and six TextViews.
 * inflate creates the tree and bind resolves each child by id in a fixed order. bind builds the
 * binding only once all thirteen are found, and otherwise throws naming the first one missing. A
 * binding built directly through the constructor skips those checks entirely.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ellerix.magicmic.ui.view.MailBoxEditText;
import com.ellerix.magicmic.ui.view.MaxHeightRecyclerView;
import com.ellerix.magicmic.ui.view.PwdEditText;
import com.ellerix.magicmic.ui.view.VerifyCodeButton;

/**
 * Binding of activity_reset_psw (ResetPswActivity builds it through the constructor). Fields are
 * named after the view ids.
 */
public final class ResetPswBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VerifyCodeButton btSend;

  @NonNull
  public final TextView btnSub;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final MailBoxEditText etEmail;

  @NonNull
  public final PwdEditText etPwd;

  @NonNull
  public final PwdEditText etPwdConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MaxHeightRecyclerView rvForecast;

  @NonNull
  public final TextView tvCodeTip;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvPwdConfirmTip;

  @NonNull
  public final TextView tvPwdTip;

  @NonNull
  public final TextView tvToLogin;

  /**
   * Arguments are stored in field order, matching the call at the end of bind; the annotations do
   * not stop null at run time.
   */
  public ResetPswBinding(@NonNull RelativeLayout rootView, @NonNull VerifyCodeButton btSend, @NonNull TextView btnSub, @NonNull EditText etCode, @NonNull MailBoxEditText etEmail, @NonNull PwdEditText etPwd, @NonNull PwdEditText etPwdConfirm, @NonNull ImageView ivBack, @NonNull MaxHeightRecyclerView rvForecast, @NonNull TextView tvCodeTip, @NonNull TextView tvEmailTip, @NonNull TextView tvPwdConfirmTip, @NonNull TextView tvPwdTip, @NonNull TextView tvToLogin) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.btnSub = btnSub;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.ivBack = ivBack;
    this.rvForecast = rvForecast;
    this.tvCodeTip = tvCodeTip;
    this.tvEmailTip = tvEmailTip;
    this.tvPwdConfirmTip = tvPwdConfirmTip;
    this.tvPwdTip = tvPwdTip;
    this.tvToLogin = tvToLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPswBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the inflated RelativeLayout rather than the parent, with
    // the parent used only for layout parameters.
    View root = inflater.inflate(2131558444, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPswBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, leaving id on that view for the
    // error message below.
    missingId: {
      id = 2131361917;
      VerifyCodeButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = 2131361943;
      TextView btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = 2131362048;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = 2131362049;
      // Several lookups here assign to custom view classes; a view of another class under one of
      // these ids throws ClassCastException rather than the missing-view error.
      MailBoxEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = 2131362053;
      PwdEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = 2131362054;
      // etPwd and etPwdConfirm share a type but not an id, so swapping the two ids would bind each
      // field to the other input without any error.
      PwdEditText etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = 2131362210;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = 2131362476;
      MaxHeightRecyclerView rvForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvForecast == null) {
        break missingId;
      }

      id = 2131362666;
      TextView tvCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTip == null) {
        break missingId;
      }

      id = 2131362690;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = 2131362721;
      TextView tvPwdConfirmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdConfirmTip == null) {
        break missingId;
      }

      id = 2131362722;
      TextView tvPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = 2131362746;
      TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToLogin == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after every child lookup has passed.
      return new ResetPswBinding((RelativeLayout) rootView, btSend, btnSub, etCode, etEmail, etPwd, etPwdConfirm, ivBack, rvForecast, tvCodeTip, tvEmailTip, tvPwdConfirmTip, tvPwdTip, tvToLogin);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in these resources;
    // otherwise its result names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
