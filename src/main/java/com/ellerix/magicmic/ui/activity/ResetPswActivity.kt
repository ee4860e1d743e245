/*
 * Drives a password-reset screen where the user enters an email, a verification code and a new
 * password twice. The view binding is inflated and checked first; then initView wires click
 * listeners, shared focus handling, text watchers and an observer on the view model's uiState.
 * When a field loses focus, onFocusChange validates it and posts an error with a numeric code and
 * a string resource into uiState through UiStateHelper. After validation, updateSubmitState
 * recomputes whether the send and submit buttons are enabled. setTextVisibility shows or hides a
 * text view and can replace its text with a string resource.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.ui.banner.NavClickListener
import app.base.BaseActivity
import ui.UiStateHelper
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.view.MailBoxEditText
import com.ellerix.magicmic.ui.view.MaxHeightRecyclerView
import com.ellerix.magicmic.ui.view.PwdEditText
import com.ellerix.magicmic.ui.view.VerifyCodeButton
import app.databinding.ResetPswBinding
import app.feedback.AccountViewModel
import listeners.ActionClickListener
import listeners.DispatchClickListener
import listeners.TaskClickListener
import purchase.ResetPswConfirmWatcher
import purchase.ResetPswEmailWatcher
import purchase.ResetPswObserver
import purchase.ResetPswPasswordWatcher
import purchase.ResetPswTextWatcher
import java.util.regex.Pattern

/**
 * The activity is its own focus listener for all four input fields, so onFocusChange tells them
 * apart by comparing the view it receives with the bound views.
 */
class ResetPswActivity : BaseActivity<ResetPswBinding>(), View.OnFocusChangeListener {

    /**
     * Created lazily on first access, so it needs the activity to exist; ViewModelProvider scoped
     * to this activity returns the same AccountViewModel on later calls.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * Inflates with a null parent and without attaching, then looks up 19 required children in a
     * fixed order. Only 13 of them, plus the root, are passed to the binding; the other 6 are only
     * checked for presence. Any null lookup skips the return and falls through to the exception
     * below.
     */
    override fun inflateBinding(): ResetPswBinding {
        val view = layoutInflater.inflate(2131558444, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131361917
        // The nullable cast only absorbs a missing view; a view found with a different class would
        // throw ClassCastException here rather than take the missing-view path.
        val sendEmail = ViewBindings.findChildViewById<View>(view, 2131361917) as VerifyCodeButton?
        if (sendEmail != null) {
            id = 2131361943
            val confirmButton = ViewBindings.findChildViewById<View>(view, 2131361943) as TextView?
            if (confirmButton != null) {
                id = 2131362048
                val verificationCode = ViewBindings.findChildViewById<View>(view, 2131362048) as EditText?
                if (verificationCode != null) {
                    id = 2131362049
                    val email = ViewBindings.findChildViewById<View>(view, 2131362049) as MailBoxEditText?
                    if (email != null) {
                        id = 2131362053
                        val password = ViewBindings.findChildViewById<View>(view, 2131362053) as PwdEditText?
                        if (password != null) {
                            id = 2131362054
                            val confirmPassword = ViewBindings.findChildViewById<View>(view, 2131362054) as PwdEditText?
                            if (confirmPassword != null) {
                                id = 2131362154
                                // Looked up only to prove it exists; the result is not kept or
                                // passed to the binding.
                                if ((ViewBindings.findChildViewById<View>(view, 2131362154) as Group?) != null) {
                                    id = 2131362210
                                    val close = ViewBindings.findChildViewById<View>(view, 2131362210) as ImageView?
                                    if (close != null) {
                                        id = 2131362211
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362211) as ImageView?) != null) {
                                            id = 2131362212
                                            if ((ViewBindings.findChildViewById<View>(view, 2131362212) as ImageView?) != null) {
                                                id = 2131362285
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362285) as ConstraintLayout?) != null) {
                                                    id = 2131362476
                                                    val emailSuggestion =
                                                        ViewBindings.findChildViewById<View>(view, 2131362476) as MaxHeightRecyclerView?
                                                    if (emailSuggestion != null) {
                                                        id = 2131362506
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131362506) as NestedScrollView?) != null) {
                                                            id = 2131362666
                                                            val firstTip = ViewBindings.findChildViewById<View>(view, 2131362666) as TextView?
                                                            if (firstTip != null) {
                                                                id = 2131362690
                                                                val secondTip = ViewBindings.findChildViewById<View>(view, 2131362690) as TextView?
                                                                if (secondTip != null) {
                                                                    id = 2131362712
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131362712) as TextView?) != null) {
                                                                        id = 2131362721
                                                                        val thirdTip =
                                                                            ViewBindings.findChildViewById<View>(view, 2131362721) as TextView?
                                                                        if (thirdTip != null) {
                                                                            id = 2131362722
                                                                            val fourthTip =
                                                                                ViewBindings.findChildViewById<View>(view, 2131362722) as TextView?
                                                                            if (fourthTip != null) {
                                                                                id = 2131362746
                                                                                val forgotPassword =
                                                                                    ViewBindings.findChildViewById<View>(view, 2131362746) as TextView?
                                                                                if (forgotPassword != null) {
                                                                                    // The root is cast to RelativeLayout, so a different
                                                                                    // root type in the inflated layout fails here even
                                                                                    // when every child was found.
                                                                                    return ResetPswBinding(
                                                                                        view as RelativeLayout,
                                                                                        sendEmail,
                                                                                        confirmButton,
                                                                                        verificationCode,
                                                                                        email,
                                                                                        password,
                                                                                        confirmPassword,
                                                                                        close,
                                                                                        emailSuggestion,
                                                                                        firstTip,
                                                                                        secondTip,
                                                                                        thirdTip,
                                                                                        fourthTip,
                                                                                        forgotPassword
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Because id is reassigned just before each lookup, it holds the id of the first lookup
        // that returned null. For example, if the first four lookups succeed and the fifth returns
        // null, id still holds the fifth id when execution reaches this line. getResourceName
        // turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each click listener receives the activity and an integer selector. All four fields share the
     * same focus listener, and each has its own text watcher.
     */
    override fun initView(savedInstanceState: Bundle?) {

        binding.btSend.setOnClickListener(ActionClickListener(this, 5))
        binding.ivBack.setOnClickListener(NavClickListener(this, 4))
        binding.tvToLogin.setOnClickListener(DispatchClickListener(this, 3))
        binding.btnSub.setOnClickListener(TaskClickListener(this, 4))
        binding.etPwdConfirm.onFocusChangeListener = this
        binding.etCode.onFocusChangeListener = this
        binding.etPwd.onFocusChangeListener = this
        binding.etEmail.onFocusChangeListener = this
        // Inside apply, this is the view model, so the activity must be named explicitly as
        // this@ResetPswActivity wherever it is passed.
        viewModel.apply {
            // Observing with the activity as lifecycle owner limits delivery to while it is
            // active; errors posted in onFocusChange reach the screen through this observer.
            uiState.observe(this@ResetPswActivity, ResetPswObserver(this@ResetPswActivity, 1))
            binding.etPwdConfirm.addTextChangedListener(ResetPswConfirmWatcher(this@ResetPswActivity))
            binding.etEmail.addTextChangedListener(ResetPswEmailWatcher(this@ResetPswActivity))
            binding.etPwd.addTextChangedListener(ResetPswPasswordWatcher(this@ResetPswActivity))
            binding.etCode.addTextChangedListener(ResetPswTextWatcher(this@ResetPswActivity))
            // Links the email field to the suggestion list so the field can drive what the list
            // shows.
            binding.etEmail.bindRecyclerView(binding.rvForecast)
        }
    }


    /**
     * The send button depends only on email validity, while the submit button needs all five
     * conditions. Example: a valid email, code "1234", and passwords "abc12345" and "abc12346"
     * leave send enabled but disable submit, because the two passwords differ even if each passes
     * isValidPassword. The return value always equals the new btnSub.isEnabled.
     */
    fun updateSubmitState(): Boolean {
        val email = binding.etEmail.text
        val verificationCode = binding.etCode.text
        val password = binding.etPwd.text
        val confirmPassword = binding.etPwdConfirm.text
        binding.btSend.isEnabled = viewModel.isValidEmail(email)
        // The passwords are compared as Strings so that only their characters decide equality; the
        // email is passed to isValidEmail twice, once for each button.
        return if (viewModel.isValidEmail(email)
            && viewModel.isValidPassword(password)
            && viewModel.isValidPassword(confirmPassword)
            && !verificationCode.isNullOrEmpty()
            && password.toString() == confirmPassword.toString()
        ) {
            binding.btnSub.isEnabled = true
            true
        } else {
            binding.btnSub.isEnabled = false
            false
        }
    }

    /**
     * Errors are posted only when a field loses focus; gaining focus only refreshes the password
     * drawables. Every path ends in updateSubmitState, either just before an early return or in
     * the final call.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == binding.etEmail) {
            if (!hasFocus) {
                val email = binding.etEmail.text
                // Empty email posts the hint message and returns early, so the invalid-format
                // message is not posted on top of it.
                if (email.isNullOrEmpty()) {
                    UiStateHelper.postError(
                        412,
                        R.string.account_reset_hint_email_tip,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            // Reached with a non-empty email, or on focus gain; here a format failure from
            // isValidEmail posts a different message under the same code.
            if (!hasFocus && !(viewModel.isValidEmail(binding.etEmail.text))) {
                UiStateHelper.postError(
                    412,
                    R.string.account_reset_email_tip,
                    viewModel.uiState
                )
            }
        } else if (v == binding.etPwd) {
            // Runs on both focus gain and loss, before any validation.
            binding.etPwd.updateCompoundDrawable()
            if (!hasFocus) {
                val password = binding.etPwd.text
                if (password.isNullOrEmpty()) {
                    UiStateHelper.postError(
                        409,
                        R.string.account_reset_hint_password_tip,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            // matches() requires the whole text to consist of one or more of the listed
            // characters: letters, digits and the bracketed ASCII punctuation. Space is not in the
            // set, so "pass word" fails and takes the else branch. Empty text already returned
            // above, so it never reaches this test on focus loss.
            if (!hasFocus && Pattern.compile("[a-zA-Z0-9\\[\\]!\"#\$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+\$")
                    .matcher(binding.etPwd.text).matches()
            ) {
                // Reached only with a non-empty password of allowed characters, so this message is
                // about its length.
                if (!(viewModel.isValidPassword(binding.etPwd.text))) {
                    UiStateHelper.postError(
                        409,
                        R.string.account_reset_password_tip,
                        viewModel.uiState
                    )
                }
            } else if (!hasFocus) {
                // Password may only contain letters, digits and ASCII punctuation; the check above
                // failed on that.
                UiStateHelper.postError(
                    409,
                    R.string.account_reset_password_require,
                    viewModel.uiState
                )
            }
        } else if (v == binding.etPwdConfirm) {
            // The confirm field uses its own code, 411, for both the character-set error and the
            // mismatch error.
            binding.etPwdConfirm.updateCompoundDrawable()
            // The character-set check is skipped for an empty confirmation; that case falls
            // through to the mismatch check.
            if (!hasFocus && !binding.etPwdConfirm.text.isNullOrEmpty()) {
                if (!Pattern.compile("[a-zA-Z0-9\\[\\]!\"#\$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+\$")
                        .matcher(binding.etPwdConfirm.text).matches()
                ) {
                    UiStateHelper.postError(
                        411,
                        R.string.account_reset_password_require,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            if (!hasFocus) {
                // contentEquals compares characters, so password "abc" with an empty confirmation
                // posts the mismatch message, while two empty fields post nothing.
                if (!binding.etPwd.text.contentEquals(binding.etPwdConfirm.text)) {
                    UiStateHelper.postError(
                        411,
                        R.string.account_reset_confirm_password_tip,
                        viewModel.uiState
                    )
                }
            }
        } else if (v == binding.etCode) {
            // The code field only gets an emptiness check; its format is not validated here.
            if (!hasFocus) {
                val verificationCode = binding.etCode.text
                if (verificationCode.isNullOrEmpty()) {
                    UiStateHelper.postError(
                        410,
                        R.string.account_reset_hint_verificationcode_tip,
                        viewModel.uiState
                    )
                }
            }
        }
        // Runs after every branch without an early return, including focus gain and views that
        // match none of the four fields.
        updateSubmitState()
    }

    /**
     * A null errorMessage changes only visibility and keeps the current text; a non-null value is
     * used as a string resource id through setText(Int).
     */
    fun setTextVisibility(view: TextView, visibility: Int, errorMessage: Int?) {
        view.visibility = visibility
        errorMessage?.let {
            view.setText(it)
        }
    }
}
