/*
 * Hosts a login form that switches between two layouts and validates email, password, confirmation
 * and first-name fields as they are typed in and left. initView attaches helper listeners that
 * receive this activity, observes viewModel.uiState through LoginStateObserver, builds the
 * tappable agreement text and finally calls switchMode. The isSignUp flag is changed only by
 * switchMode, and updateSubmitState and onFocusChange read it to pick their rules. Errors found
 * when a field loses focus are posted to uiState with numeric codes; only the empty first-name tip
 * is set directly on its TextView.
 */
package com.ellerix.magicmic.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import app.ui.banner.NavClickListener
import app.base.BaseActivity
import com.ellerix.magicmic.R
import app.databinding.LoginBinding
import listeners.ActionClickListener
import listeners.DispatchClickListener
import listeners.TaskClickListener
import login.ConfirmPasswordToggleListener
import login.EmailWatcher
import login.FirstNameWatcher
import login.LoginScrollListener
import login.LoginStateObserver
import login.LoginViewModel
import login.PasswordConfirmWatcher
import login.PasswordToggleListener
import login.PasswordWatcher
import login.PrivacyPolicySpan
import login.UserAgreementSpan
import purchase.ViewClickHandler
import ui.UiStateHelper
import app.voice4.ViewClickDispatcher
import java.util.regex.Pattern

/**
 * Acts as the focus listener for all four input fields, so one onFocusChange handles their checks.
 */
class LoginActivity : BaseActivity<LoginBinding>(),
    View.OnFocusChangeListener {


    /**
     * Created on first access; ViewModelProvider scopes it to this activity, so the same instance
     * survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * Holds the inverse of switchMode's signIn argument and selects which validation rules apply.
     */
    private var isSignUp = false


    override fun initView(savedInstanceState: Bundle?) {
        MixpanelHelper.trackEventAsync(
            "SignInterShow",
            MixpanelHelper.getFromPair(TrackingFromType.LoginFromType),
            MixpanelHelper.getParamPair("voice_name"),
            MixpanelHelper.getParamPair("voice_type"),
        )
        // Errors posted by onFocusChange go to this uiState, so this observer is what shows them.
        viewModel.uiState.observe(this, LoginStateObserver(this))

        val isSignIn = intent.getBooleanExtra(IS_SIGN_IN_KEY, false)
        vb.back.setOnClickListener(ActionClickListener(this, 8))
        vb.googleLogin.setOnClickListener(NavClickListener(this, 6))
        vb.facebookLogin.setOnClickListener(DispatchClickListener(this, 8))
        vb.forget.setOnClickListener(TaskClickListener(this, 8))

        vb.etEmail.onFocusChangeListener = this
        vb.etPwd.onFocusChangeListener = this
        vb.etPwdConfirm.onFocusChangeListener = this
        vb.etNameFirst.onFocusChangeListener = this

        //初始化密码显示按钮
        vb.etPwdConfirm.onStateChange = ConfirmPasswordToggleListener(this)
        vb.etPwd.onStateChange = PasswordToggleListener(this)

        //初始化输入框TextWatcher
        vb.etPwdConfirm.addTextChangedListener(PasswordConfirmWatcher(this))
        vb.etEmail.addTextChangedListener(EmailWatcher(this))
        vb.etPwd.addTextChangedListener(PasswordWatcher(this))
        vb.etNameFirst.addTextChangedListener(FirstNameWatcher(this))

        vb.btnSubmit.setOnClickListener(ViewClickHandler(this, 4))
        //邮箱输入提示
        vb.etEmail.bindRecyclerView(vb.rvForecast)

        vb.scrollView.setOnScrollChangeListener(LoginScrollListener(this))


        vb.facebook.setOnClickListener(ViewClickDispatcher(this, 8))

        //初始化用户协议和隐私政策文案
        val termsOfUse = getString(R.string.policy)
        val privacyPolicy = getString(R.string.terms)
        // privacyPolicy fills the first placeholder and termsOfUse the second, so the spans below
        // find each text by searching rather than by argument order.
        val formattedString = String.format(getString(R.string.login_policy_eula), privacyPolicy, termsOfUse)
        val spannableString = SpannableString(formattedString)

        // Fall back to fixed positions when the text is not found
        val firstRange = Regex(termsOfUse).find(formattedString)?.range
        val startOfFirstPlaceholder = firstRange?.first ?: 17
        val endOfFirstPlaceholder = (firstRange?.last ?: 30) + 1
        spannableString.setSpan(UserAgreementSpan(this), startOfFirstPlaceholder, endOfFirstPlaceholder, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same search for privacyPolicy; with no match the span runs from 36 to 40.
        val secondRange = Regex(privacyPolicy).find(formattedString)?.range
        val startOfSecondPlaceholder = secondRange?.first ?: 36
        val endOfSecondPlaceholder = (secondRange?.last ?: 39) + 1
        spannableString.setSpan(PrivacyPolicySpan(this), startOfSecondPlaceholder, endOfSecondPlaceholder, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        vb.modifyPwd.text = spannableString
        // LinkMovementMethod lets the spans set above receive taps.
        vb.modifyPwd.movementMethod = LinkMovementMethod.getInstance()
        vb.tvEmailTip.movementMethod = LinkMovementMethod.getInstance()
        // Runs last because switchMode hides tips, may clear fields and calls updateSubmitState,
        // which reads the fields.
        switchMode(!isSignIn, clear = false)
        // LengthFilter cuts typed or pasted text beyond 80 characters for first name and 50 for
        // email.
        vb.etNameFirst.filters = arrayOf(InputFilter.LengthFilter(80))
        vb.etEmail.filters = arrayOf(InputFilter.LengthFilter(50))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Switch mode and clear the inputs
        if (requestCode == 19 && resultCode == 33) {
            switchMode(true, true)
        }
    }

    /**
     * Applies and returns the submit button's enabled state. With isSignUp set, a non-empty email
     * and a password of at least six characters suffice; for example, email "a" with password
     * "12345" stays disabled. Otherwise the view model's email and password checks must pass, and
     * the confirmation and first-name fields must be non-empty.
     */
    fun updateSubmitState(): Boolean {
        val email = vb.etEmail.text
        val pwd: CharSequence? = vb.etPwd.text
        val enable =
            if (this.isSignUp) {
                !email.isNullOrEmpty() && (pwd?.length ?: 0) >= 6
            } else {
                val pwdConfirm = vb.etPwdConfirm.text
                val firstName = vb.etNameFirst.text
                if (this.isSignUp) viewModel.isEmailValid(email) && viewModel.isPasswordValid(pwd)
                else viewModel.isEmailValid(email) && viewModel.isPasswordValid(pwd) &&
                        !TextUtils.isEmpty(pwdConfirm) && !TextUtils.isEmpty(firstName)
            }

        vb.btnSubmit.isEnabled = enable
        return enable
    }

    /**
     * Hides all four tips without changing their text and clears the fields only when clear is
     * set. It ends with updateSubmitState so the button matches the new mode's rules.
     */
    fun switchMode(signIn: Boolean, clear: Boolean) {
        isSignUp = !signIn

        vb.signinContainer.visibility = if (signIn) View.VISIBLE else View.GONE
        vb.signupContainer.visibility = if (signIn) View.GONE else View.VISIBLE
        vb.btnSubmit.setText(if (signIn) R.string.policy_email_sign_in else R.string.signup)
        vb.switchSignInSignUp.setText(if (signIn) R.string.sign_up_text else R.string.sign_in_text)
        vb.forget.visibility = if (signIn) View.GONE else View.VISIBLE

        setTips(vb.tvEmailTip, View.GONE, null)
        setTips(vb.tvPwdTip, View.GONE, null)
        setTips(vb.tvPwdConfirmTip, View.GONE, null)
        setTips(vb.tvFirstnameTip, View.GONE, null)

        if (clear) {
            vb.etEmail.setText("")
            vb.etPwd.setText("")
            vb.etPwdConfirm.setText("")
            vb.etNameFirst.setText("")
        }


        // The first-name field is hidden here. The title depends on the from extra stored by
        // Launcher.start, where the value "2" picks set_password.
        if (isSignUp) {
            vb.etNameFirst.visibility = View.GONE
            if (intent.getStringExtra(FROM_KEY) == "2") {
                vb.tvTitle.text = (getString(R.string.set_password))
            } else {
                vb.tvTitle.text = (getString(R.string.sign_in_up))

            }
            vb.modifyPwd.visibility = View.GONE
        } else {
            vb.etNameFirst.visibility = View.VISIBLE
            vb.tvTitle.text = (getString(R.string.welcome_to_magic_mic))
            vb.modifyPwd.visibility = View.VISIBLE
        }

        updateSubmitState()
    }

    /**
     * A null textRes changes only visibility and keeps the current text, which is how switchMode
     * hides tips.
     */
    fun setTips(view: TextView, visibility: Int, textRes: Int?) {
        view.visibility = visibility
        if (textRes != null) {
            view.setText(textRes)
        }
    }


    /**
     * Checks run when a field loses focus. Each branch that returns early calls updateSubmitState
     * itself, because the return skips the call at the end.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            vb.etEmail -> {
                // Empty email is reported first; the format check runs only when isSignUp is
                // false.
                if (!hasFocus && vb.etEmail.text.isNullOrEmpty()) {
                    UiStateHelper.postError(412, R.string.can_not_empty_email, viewModel.uiState)
                    updateSubmitState()
                    return
                }
                if (!hasFocus && !isSignUp && !viewModel.isEmailValid(vb.etEmail.text))
                    UiStateHelper.postError(412, R.string.email_format_not_supported, viewModel.uiState)
            }

            vb.etPwd -> {
                // Runs on every focus change, gained or lost, before any check.
                vb.etPwd.updateCompoundDrawable()
                if (!hasFocus && vb.etPwd.text.isNullOrEmpty()) {
                    UiStateHelper.postError(409, R.string.can_not_empty_password, viewModel.uiState)
                    updateSubmitState()
                    return
                }
                // matches() needs the whole text to be ASCII letters, digits or the listed
                // punctuation, so a space fails. Empty text has already returned above.
                if (!hasFocus && !Pattern.compile("[a-zA-Z0-9\\[\\]!\"#$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+$")
                        .matcher(vb.etPwd.text).matches()
                ) {
                    UiStateHelper.postError(409, R.string.special_symbol_cannot_supported, viewModel.uiState)
                    updateSubmitState()
                    return
                }
                if (!hasFocus && !viewModel.isPasswordValid(vb.etPwd.text)) {
                    UiStateHelper.postError(409, R.string.email_or_password_conflict, viewModel.uiState)
                }
            }

            vb.etPwdConfirm -> {
                vb.etPwdConfirm.updateCompoundDrawable()
                // An empty confirmation skips the symbol check; the equality check below runs only
                // when isSignUp is false.
                if (!hasFocus && !vb.etPwdConfirm.text.isNullOrEmpty() && !Pattern.compile("[a-zA-Z0-9\\[\\]!\"#$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+$")
                        .matcher(vb.etPwdConfirm.text).matches()
                ) {
                    UiStateHelper.postError(304, R.string.special_symbol_cannot_supported, viewModel.uiState)
                    updateSubmitState()
                    return
                }
                if (!hasFocus && !isSignUp && !(vb.etPwd.text.contentEquals(vb.etPwdConfirm.text))) {
                    UiStateHelper.postError(304, R.string.password_inconsistent, viewModel.uiState)
                }
            }

            vb.etNameFirst -> {
                // Shown directly in its tip view instead of posted to uiState.
                if (!hasFocus && vb.etNameFirst.text.isNullOrEmpty()) {
                    setTips(vb.tvFirstnameTip, View.VISIBLE, R.string.can_not_empty_first_name)
                }
            }


        }
        updateSubmitState()
    }

    override fun inflateBinding(): LoginBinding = LoginBinding.inflate(layoutInflater)


    /**
     * Hides the suggestion list when a touch lands outside its window bounds. The comparisons are
     * strict, so a touch on an edge counts as outside; for example, with left 100 and width 200, x
     * 150 keeps the list and x 300 hides it.
     */
    override fun onTouchOutside(ev: MotionEvent) {
        val location = intArrayOf(0, 0)
        vb.rvForecast.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + vb.rvForecast.height
        val right = left + vb.rvForecast.width

        if (!(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)) {
            vb.rvForecast.visibility = View.GONE
        }

    }

    object Launcher {
        /**
         * Stores both extras this activity reads: isSignIn chooses the starting mode, and from can
         * change the sign-up title.
         */
        fun start(context: Context, from: String, isSignIn: Boolean) {
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                putExtra(IS_SIGN_IN_KEY, isSignIn)
                putExtra(FROM_KEY, from)
            })
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
        private const val FROM_KEY = "from"
        private const val IS_SIGN_IN_KEY = "isSignIn"
    }


}
