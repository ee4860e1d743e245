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
import b5.b_2
import app.ui.banner.NavClickListener
import app.base.BaseActivity
import com.google.android.gms.analytics.a_2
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

class ResetPswActivity : BaseActivity<ResetPswBinding>(), View.OnFocusChangeListener {

    /**
     * Created on first access, so ViewModelProvider is built only once the activity exists. The
     * model is scoped to this activity and outlives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun inflateBinding(): ResetPswBinding {
        // Inflated with no parent and without attaching, so the returned root is not yet part of
        // any window.
        val view = layoutInflater.inflate(2131558444, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131361917
        val sendEmail = b_2.k(2131361917, view) as VerifyCodeButton?
        if (sendEmail != null) {
            id = 2131361943
            val confirmButton = b_2.k(2131361943, view) as TextView?
            if (confirmButton != null) {
                id = 2131362048
                val verificationCode = b_2.k(2131362048, view) as EditText?
                if (verificationCode != null) {
                    id = 2131362049
                    val email = b_2.k(2131362049, view) as MailBoxEditText?
                    if (email != null) {
                        id = 2131362053
                        val password = b_2.k(2131362053, view) as PwdEditText?
                        if (password != null) {
                            id = 2131362054
                            val confirmPassword = b_2.k(2131362054, view) as PwdEditText?
                            if (confirmPassword != null) {
                                id = 2131362154
                                if ((b_2.k(2131362154, view) as Group?) != null) {
                                    id = 2131362210
                                    val close = b_2.k(2131362210, view) as ImageView?
                                    if (close != null) {
                                        id = 2131362211
                                        if ((b_2.k(2131362211, view) as ImageView?) != null) {
                                            id = 2131362212
                                            if ((b_2.k(2131362212, view) as ImageView?) != null) {
                                                id = 2131362285
                                                if ((b_2.k(2131362285, view) as ConstraintLayout?) != null) {
                                                    id = 2131362476
                                                    val emailSuggestion =
                                                        b_2.k(2131362476, view) as MaxHeightRecyclerView?
                                                    if (emailSuggestion != null) {
                                                        id = 2131362506
                                                        if ((b_2.k(2131362506, view) as NestedScrollView?) != null) {
                                                            id = 2131362666
                                                            val firstTip = b_2.k(2131362666, view) as TextView?
                                                            if (firstTip != null) {
                                                                id = 2131362690
                                                                val secondTip = b_2.k(2131362690, view) as TextView?
                                                                if (secondTip != null) {
                                                                    id = 2131362712
                                                                    if ((b_2.k(2131362712, view) as TextView?) != null) {
                                                                        id = 2131362721
                                                                        val thirdTip =
                                                                            b_2.k(2131362721, view) as TextView?
                                                                        if (thirdTip != null) {
                                                                            id = 2131362722
                                                                            val fourthTip =
                                                                                b_2.k(2131362722, view) as TextView?
                                                                            if (fourthTip != null) {
                                                                                id = 2131362746
                                                                                val forgotPassword =
                                                                                    b_2.k(2131362746, view) as TextView?
                                                                                if (forgotPassword != null) {
                                                                                    // The layout root must be a RelativeLayout or this
                                                                                    // cast throws. Several children above are only
                                                                                    // checked for presence and are not passed into the
                                                                                    // binding.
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
        // id still holds the last id tried, so the message names the first child that came back
        // null. getResourceName gives the full "package:type/name" form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.sendEmail.setOnClickListener(ActionClickListener(this, 5))
        binding.close.setOnClickListener(NavClickListener(this, 4))
        binding.forgotPassword.setOnClickListener(DispatchClickListener(this, 3))
        binding.confirmButton.setOnClickListener(TaskClickListener(this, 4))
        // This activity handles focus for every input, and onFocusChange below tells the fields
        // apart.
        binding.confirmPassword.onFocusChangeListener = this
        binding.verificationCode.onFocusChangeListener = this
        binding.password.onFocusChangeListener = this
        binding.email.onFocusChangeListener = this
        viewModel.apply {
            uiState.observe(this@ResetPswActivity, ResetPswObserver(this@ResetPswActivity, 1))
            // Each watcher gets the activity, so text edits can reach the activity as well as
            // focus changes.
            binding.confirmPassword.addTextChangedListener(ResetPswConfirmWatcher(this@ResetPswActivity))
            binding.email.addTextChangedListener(ResetPswEmailWatcher(this@ResetPswActivity))
            binding.password.addTextChangedListener(ResetPswPasswordWatcher(this@ResetPswActivity))
            binding.verificationCode.addTextChangedListener(ResetPswTextWatcher(this@ResetPswActivity))
            binding.email.bindRecyclerView(binding.emailSuggestion)
        }
    }


    /**
     * The confirm button is enabled only when all of these hold: the email is valid, both password
     * fields are valid, the code is non-empty, and the two passwords match. The return value
     * always equals the new confirmButton.isEnabled.
     */
    fun updateSubmitState(): Boolean {
        val email = binding.email.text
        val verificationCode = binding.verificationCode.text
        val password = binding.password.text
        val confirmPassword = binding.confirmPassword.text
        // The send-code button depends on the email alone, so a code can be requested before the
        // password fields are filled.
        binding.sendEmail.isEnabled = viewModel.isValidEmail(email)
        return if (viewModel.isValidEmail(email)
            && viewModel.isValidPassword(password)
            && viewModel.isValidPassword(confirmPassword)
            && !verificationCode.isNullOrEmpty()
            && password.toString() == confirmPassword.toString()
        ) {
            binding.confirmButton.isEnabled = true
            true
        } else {
            binding.confirmButton.isEnabled = false
            false
        }
    }

    /**
     * One listener serves all four fields, and v is matched by identity. Checks run only when
     * focus is lost, and an empty field is reported before any format problem. Every path
     * refreshes the submit state, including the early returns.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == binding.email) {
            if (!hasFocus) {
                val email = binding.email.text
                // An empty email gets the hint message instead of the format message. Returning
                // here keeps a single leave from reporting twice.
                if (email.isNullOrEmpty()) {
                    a_2.e(
                        412,
                        R.string.account_reset_hint_email_tip,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            // Reached on focus loss only when the email is non-empty, because the empty case
            // returned above.
            if (!hasFocus && !(viewModel.isValidEmail(binding.email.text))) {
                a_2.e(
                    412,
                    R.string.account_reset_email_tip,
                    viewModel.uiState
                )
            }
        } else if (v == binding.password) {
            // The drawable is refreshed on both focus gain and focus loss, before any validation.
            binding.password.updateCompoundDrawable()
            if (!hasFocus) {
                val password = binding.password.text
                // An empty password gets the hint message. The return skips the validity check
                // below for the same leave.
                if (password.isNullOrEmpty()) {
                    a_2.e(
                        409,
                        R.string.account_reset_hint_password_tip,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            if (!hasFocus) {
                // Reached only with a non-empty password, so this message is about format, not
                // absence.
                if (!(viewModel.isValidPassword(binding.password.text))) {
                    a_2.e(
                        409,
                        R.string.account_reset_password_tip,
                        viewModel.uiState
                    )
                }
            } else if (!hasFocus) {
                // Password may only contain letters, digits and ASCII punctuation
                if (!Pattern.compile("[a-zA-Z0-9\\[\\]!\"#\$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+\$")
                        .matcher(binding.password.text).matches()
                ) {
                    a_2.e(
                        409,
                        R.string.account_reset_password_require,
                        viewModel.uiState
                    )
                }
            }
        } else if (v == binding.confirmPassword) {
            binding.confirmPassword.updateCompoundDrawable()
            if (!hasFocus) {
                if (!Pattern.compile("[a-zA-Z0-9\\[\\]!\"#\$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+\$")
                        .matcher(binding.password.text).matches()
                ) {
                    a_2.e(
                        411,
                        R.string.account_reset_password_require,
                        viewModel.uiState
                    )
                    updateSubmitState()
                    return
                }
            }
            if (!hasFocus) {
                // contentEquals compares the characters of both fields. A mismatch is reported
                // only when the confirm field loses focus.
                if (!binding.password.text.contentEquals(binding.confirmPassword.text)) {
                    a_2.e(
                        411,
                        com.imymy.account.R.string.account_reset_confirm_password_tip,
                        viewModel.uiState
                    )
                }
            }
        } else if (v == binding.verificationCode) {
            // Only emptiness is checked for the code. Its content is never validated here.
            if (!hasFocus) {
                val verificationCode = binding.verificationCode.text
                if (verificationCode.isNullOrEmpty()) {
                    a_2.e(
                        410,
                        com.imymy.account.R.string.account_reset_hint_verificationcode_tip,
                        viewModel.uiState
                    )
                }
            }
        }
        // Runs after every focus change that did not return early, so the buttons reflect the
        // latest text.
        updateSubmitState()
    }

    /**
     * A null errorMessage changes only the visibility and keeps whatever text is shown. A non-null
     * value is treated as a string resource id.
     */
    fun setTextVisibility(view: TextView, visibility: Int, errorMessage: Int?) {
        view.visibility = visibility
        errorMessage?.let {
            view.setText(it)
        }
    }
}
