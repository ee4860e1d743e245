/*
 * Builds a settings screen that tracks the signed-in account and VIP state, and routes taps to
 * feedback, update checks and two web documents. setupViews subscribes to two flows in
 * lifecycleScope. The account user flow goes to the nested UserBeanCollector, which switches the
 * email line between a tappable log-in/sign-up prompt and the account's email. The VIP flow
 * toggles the layVip row. The collector records login state in an AtomicBoolean that onResume
 * reads to decide whether to refresh the account, and createBinding builds the view binding,
 * failing with the missing view's resource name.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.z0_2
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManager
import com.ellerix.common.utils.BrowserUtils
import com.ellerix.common.utils.LogUtils
import com.ellerix.common.utils.UserSessionManager
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.membership.api.bean.UserBean
import g4.ActivitySettingBinding
import i4.ActivityClickListener
import j4.LoginClickableSpan
import j4.SignOutClickListener
import j4.SignUpClickableSpan
import j4.VipClickListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import s4.AppUpdateInfoCallback
import s4.UpdateChecker
import s4.UpdateInfoSuccessListener
import u4.AccountViewModel
import x3.BaseBindingActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementing View.OnClickListener lets the help, service, policy and check-update views share
 * one onClick dispatch, while other views get their own listener objects.
 */
class SettingActivity : BaseBindingActivity<ActivitySettingBinding>(), View.OnClickListener {

    /**
     * Fetched from UserSessionManager on first use, which happens inside a setupViews coroutine or
     * in onResume.
     */
    private val viewModel: AccountViewModel by lazy {
        UserSessionManager.getAccountViewModel()
    }
    /**
     * Starts false and is written only by UserBeanCollector, so onResume skips the account refresh
     * until a non-null user has been emitted.
     */
    private val isLoggedIn: AtomicBoolean = AtomicBoolean(false)


    override fun setupViews(savedInstanceState: Bundle?) {

        //开始监听 user 改变, 以更新 UI
        lifecycleScope.launch {
            // collect, not collectLatest, so each received user value is handled to completion, in
            // order, by UserBeanCollector.emit.
            viewModel.accountRepository.userFlow.collect(UserBeanCollector(this@SettingActivity))
        }

        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer value arrives, so only the
            // newest VIP state is applied.
            UserSessionManager.vipFlow.collectLatest { isVip ->
                LogUtils.d("SettingActivity", "userVipFLow = $isVip")
                // For example, isVip false makes layVip VISIBLE and true makes it GONE.
                binding.layVip.visibility = if (!isVip) View.VISIBLE else View.GONE
            }
        }


        binding.tvSettingManagerSub.setOnClickListener(ActivityClickListener(this, 2))

        binding.layVip.setOnClickListener(VipClickListener(this, 0))
        binding.tvSignOut.setOnClickListener(SignOutClickListener(this, 1))

        // These three views and tvCheckUpdateTitle are handled by onClick, which matches the
        // clicked view by reference against binding fields.
        binding.llSettingHelp.setOnClickListener(this)
        binding.llSettingService.setOnClickListener(this)
        binding.llSettingPolicy.setOnClickListener(this)

        val check: String = getString(R.string.check_update)
        // The color span covers the builder's whole text, so the entire label is drawn underlined
        // in the bg_red color.
        binding.tvCheckUpdateTitle.text = spannableBuilder(check) {
            color(text.toString(), this@SettingActivity.getColor(R.color.bg_red)) { it.isUnderlineText = true }
        }


        binding.tvCheckUpdateTitle.setOnClickListener(this)
        val packageName = applicationContext.packageName
        // Any exception from the package lookup yields empty version text rather than aborting
        // setup.
        val versionName: String = try {
            applicationContext.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        binding.tvVersion.text = versionName
    }

    override fun onClick(v: View?) {
        // A view that matches none of the branches is ignored.
        if (v == binding.llSettingHelp) {
            startActivity(Intent(this, FeedBackActivity::class.java))
        } else if (v == binding.tvCheckUpdateTitle) {//检测更新
            // The callback flag drives the loading indicator: true calls showLoading(false), false
            // calls hideLoading.
            UpdateChecker.checkUpdate(this) { isUpdate -> if (isUpdate) showLoading(false) else hideLoading() }
        } else if (v == binding.llSettingService) {//点击服务协议
            // Opens a fixed document address through BrowserUtils, as does the policy branch
            // below.
            BrowserUtils.openUrl(
                this,
                "https://docs.google.com/document/d/e/2PACX-1vSnN9CRbj7yLV__V_CCSd1C4HT2fFboXaf6L2ojWl8pfeSeJ-ZRQQ6s4odsBEmHh2d7bHTcLFlaxu7k/pub"
            )
        } else if (v == binding.llSettingPolicy) {//点击隐私政策
            BrowserUtils.openUrl(
                this,
                "https://docs.google.com/document/d/e/2PACX-1vRa8BW0b6RAv1kVrzvtbn3Z7-DVBLoEEs2V2QoIvnpSDukqqLLcTZMqLv5qbY2m1TN9FR1omxEBEhiU/pub"
            )
        }
    }

    /**
     * Holds the activity and writes its binding directly; emit runs in the coroutine that
     * setupViews launches.
     */
    private class UserBeanCollector internal constructor(private val activity: SettingActivity) :
        FlowCollector<UserBean?> {
        override suspend fun emit(value: UserBean?) {
            // Runs for every emission, null included, so the content block stays hidden until the
            // first user value arrives.
            activity.binding.rlContent.visibility = View.VISIBLE
            if (value == null) {
                activity.binding.tvEmail.apply {
                    // LinkMovementMethod makes the ClickableSpans set below respond to taps, and
                    // the transparent highlight color hides the tap highlight.
                    movementMethod = LinkMovementMethod.getInstance()
                    setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }

                val pleaseLogin = activity.getString(R.string.please_login)
                val logInText = activity.getString(R.string.log_in)
                val signUpText = activity.getString(R.string.sign_up)
                // pleaseLogin is a format string whose two placeholders receive the log-in and
                // sign-up labels, in that order.
                val loginTip = String.format(pleaseLogin, logInText, signUpText)
                val spannableString = SpannableString(loginTip)
                // The match range is inclusive, so the +1 below turns its last index into
                // setSpan's exclusive end: a match at 10..15 becomes a span from 10 to 16. If the
                // label is not found, fixed fallback offsets are used instead.
                val logIn =
                    Regex(logInText).find(loginTip)?.range
                spannableString.setSpan(
                    LoginClickableSpan(activity),
                    logIn?.first ?: 17,
                    (logIn?.last ?: 30) + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The sign-up span follows the same rule: a match at 20..26 gives a span from 20
                // to 27.
                val signUp =
                    Regex(signUpText).find(loginTip)?.range
                spannableString.setSpan(
                    SignUpClickableSpan(activity),
                    signUp?.first ?: 36,
                    (signUp?.last ?: 39) + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                activity.binding.tvEmail.text = spannableString

                // With no user, the sign-out and tvLogIn views are hidden, and the false flag
                // stops onResume from refreshing.
                activity.isLoggedIn.set(false)
                activity.binding.tvSignOut.visibility = View.GONE
                activity.binding.tvLogIn.visibility = View.GONE
            } else {
                activity.isLoggedIn.set(true)

                activity.binding.tvEmail.text = value.email
                // Clearing the movement method makes the plain email text stop handling link taps
                // left over from the signed-out state.
                activity.binding.tvEmail.movementMethod = null

                activity.binding.tvSignOut.visibility = View.VISIBLE
                activity.binding.tvLogIn.visibility = View.VISIBLE
            }
        }
    }


    // Inflates the layout and looks up every required view; throws naming the first missing one.
    override fun createBinding(): ActivitySettingBinding {
        // Inflated with no parent and not attached, because the returned root becomes the
        // activity's content.
        val view = layoutInflater.inflate(2131558444, null, false)
        // id is updated before each lookup, so when a lookup gives null and return@run leaves the
        // block, id still holds the failing view's ID.
        var id = 2131361917
        run {
            // Only the views kept in vals go into the binding; the others are only checked for
            // presence, but a null one still aborts.
            val rlContent = z0_2.i(id, view) as TextView? ?: return@run
            id = 2131361990
            val tvSettingManagerSub = z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362147
            z0_2.i(id, view) as ImageFilterView? ?: return@run
            id = 2131362172
            z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362173
            z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362184
            z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362193
            z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362198
            val tvSignOut = z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362210
            z0_2.i(id, view) as ImageView? ?: return@run
            id = 2131362224
            val layVip = z0_2.i(id, view) as RelativeLayout? ?: return@run
            id = 2131362258
            val llSettingHelp = z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362259
            z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362260
            z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362261
            val llSettingService = z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362262
            z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362263
            z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362264
            val llSettingPolicy = z0_2.i(id, view) as ConstraintLayout? ?: return@run
            id = 2131362598
            val tvCheckUpdateTitle = z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362621
            val tvEmail = z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362626
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362630
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362633
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362635
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362642
            val tvLogIn = z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362649
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362654
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362659
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362660
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362669
            z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362688
            val tvVersion = z0_2.i(id, view) as TextView? ?: return@run
            id = 2131362689
            z0_2.i(id, view) as TextView? ?: return@run
            // Returning here exits createBinding itself, so the throw below runs only after a
            // return@run; the root is cast to ConstraintLayout.
            return ActivitySettingBinding(
                view as ConstraintLayout, rlContent, tvSettingManagerSub, tvSignOut, layVip,
                llSettingHelp, llSettingService, llSettingPolicy, tvCheckUpdateTitle, tvEmail,
                tvLogIn, tvVersion
            )
        }
        // getResourceName turns the failing numeric ID into its resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // initWindow runs before the base class's onCreate, not after it.
        initWindow()
        super.onCreate(savedInstanceState)
    }

    companion object {

        const val DEFAULT_CODE: Int = 0

        @JvmStatic
        fun openLogin(activity: SettingActivity, isSelected: Boolean) {
            // isSelected is passed as the "isSignIn" extra, and "from" is always "Mine".
            activity.startActivity(Intent(activity, LoginActivity::class.java).apply {
                putExtra("isSignIn", isSelected)
                putExtra("from", "Mine")
            })
        }
    }

    override fun onResume() {
        super.onResume()

        val appUpdateManager: AppUpdateManager = UpdateChecker.appUpdateManager
        // Adds a new success listener on every resume, wrapping the update manager and this
        // activity.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(UpdateInfoSuccessListener(AppUpdateInfoCallback(appUpdateManager, this)))

        // The refresh is launched in lifecycleScope only when the last user seen by the collector
        // was non-null.
        if (isLoggedIn.get()) {
            LogUtils.d("SettingActivity", "现在还是登录状态")
            lifecycleScope.launch {
                viewModel.accountRepository.refreshAccount()
            }
        }

    }
}
