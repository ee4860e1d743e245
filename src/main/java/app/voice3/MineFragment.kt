/*
 * Builds the account screen: it wires a click handler onto each row, shows the app version and
 * keeps the header and upgrade row in step with two flows for as long as the view exists. The
 * member-state collector redraws the header as either a guest prompt with two tappable words or
 * the member's name and email, and records the result in loggedIn. createBinding inflates the
 * layout and requires a fixed set of child views, throwing with the missing view's resource name
 * when one is absent. myClick sends the user to login, the controller or the connect screen,
 * depending on login and connection state.
 */
package app.voice3

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.ellerix.common.utils.goBrowser
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.common.views.FakeBoldTextView
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import app.databinding.MineBinding
import purchase.ViewClickHandler
import java.util.concurrent.atomic.AtomicBoolean
import listeners.ActionClickListener
import listeners.DispatchClickListener
import listeners.TaskClickListener
import listeners.ViewActionClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.web.ViewClickListener
import app.base.BaseFragment
import app.base.ClickListener
import app.ui.banner.NavClickListener
import app.voice4.ViewClickDispatcher
import app.account.NettySession

class MineFragment : BaseFragment<MineBinding>() {

    /**
     * UserManager.client is read only on the first access to value; later reads return that same
     * instance even if UserManager.client is reassigned.
     */
    val clientLazy = lazy {
        UserManager.client
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Several rows pass the same integer to different listener classes, so each value only has
        // meaning together with the listener it is passed to.
        binding.rlToolbox.setOnClickListener(ViewActionClickListener(this, 4))
        binding.tvLogir.setOnClickListener(ActionClickListener(this, 7))
        binding.llTerms.setOnClickListener(NavClickListener(this, 5))
        binding.llsendback.setOnClickListener(DispatchClickListener(this, 6))
        binding.llCheckForUpdate.setOnClickListener(TaskClickListener(this, 6))
        binding.llPrivacy.setOnClickListener(ViewClickHandler(this, 2))
        // Unlike the other rows, this one uses an inline lambda that opens a fixed document in the
        // browser through goBrowser.
        binding.ivBack.setOnClickListener {
            requireContext().goBrowser("https://docs.google.com/document/d/e/example-privacy-policy/pub")
        }
        binding.llWebsite.setOnClickListener(ViewClickDispatcher(this, 6))
        binding.layVip.setOnClickListener(ViewClickListener(this, 7))
        binding.clDate.setOnClickListener(ClickListener(this, 4))

        val update = getString(R.string.check_update)
        // The builder underlines the localized update text and colours it with colorPrimary;
        // setText below then replaces the view's text with the styled result.
        val updateSpan =
            update.spannableBuilder {
                applyUnderlineText()
                applyColorfulText(requireContext().getColor(R.color.colorPrimary))
            }
        binding.llCheckForUpdate.setText(updateSpan)

        val version = getString(R.string.version)
        val packageName = requireContext().packageName
        // getPackageInfo throws when the package can't be resolved; any exception falls back to an
        // empty name, so the label then reads just "<version>: V".
        val versionName: String = try {
            requireContext().packageManager.getPackageInfo(packageName, 0)
                .versionName
        } catch (e: Exception) {
            ""
        }
        // For example, a version string of "Version" and a versionName of "1.2.0" produce
        // "Version: V1.2.0".
        binding.tvVersion.setText(
            version + ": V" + versionName
        )

        //登录
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs for the lifetime of the view's lifecycleScope and redraws the header on every
            // emission. Each branch must set every view it shares with the other branch, or state
            // from the previous member would remain.
            clientLazy.value.sessionManager.memberState.collect { memberBean ->
                binding.btnLogin.visibility = View.VISIBLE
                if (memberBean == null) { // 游客
                    // The flag is set before any view changes, so code reading loggedIn sees the
                    // new state even while the header is being redrawn.
                    loggedIn.set(false)
                    binding.tvEmail.visibility = View.GONE
                    binding.clDate.visibility = View.GONE
                    // Two lines leave room for the sentence that holds both tappable words.
                    binding.tvName.setLines(2)
                    // Without LinkMovementMethod the ClickableSpans would not receive taps; a
                    // transparent highlight stops tapped words from showing a selection
                    // background.
                    binding.tvName.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvName.highlightColor =
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.transparent
                        )

                    // 使用SpannableString构建富文本
                    val  textString = getString(R.string.please_login)
                    val  login = getString(R.string.log_in)
                    val  signup = getString(R.string.sign_up)

                    // please_login is a format string with two placeholders, filled in order with
                    // the log-in word and then the sign-up word.
                    val  formattedText = String.format(textString, login, signup)
                    val  spannableString = SpannableString(formattedText)
                    // Fall back to fixed offsets when the word is not found in the text
                    val  loginRange = Regex(login).find(formattedText)?.range
                    // IntRange.last is inclusive while setSpan takes an exclusive end, hence the
                    // +1: "Log in" found at 10..15 gives a span over 10 until 16.
                    val  loginStart = loginRange?.first ?: 17
                    val  loginEnd = (loginRange?.last ?: 30) + 1

                    val  signupRange = Regex(signup).find(formattedText)?.range
                    // The sign-up word gets the same treatment; its fixed fallback offsets apply
                    // only when the word is not found in the formatted text.
                    val  signupStart = signupRange?.first ?: 36
                    val  signupEnd = (signupRange?.last ?: 39) + 1

                    // 设置点击事件
                    spannableString.setSpan(
                        LoginMineTrueSpan(this@MineFragment),
                        loginStart,
                        loginEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The log-in word gets LoginMineTrueSpan and the sign-up word gets
                    // LoginMineFalseSpan; EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's
                    // edges out of that span.
                    spannableString.setSpan(
                        LoginMineFalseSpan(this@MineFragment),
                        signupStart,
                        signupEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The text is assigned only after both spans are attached, so the view shows
                    // both words as clickable at once.
                    binding.tvName.text = spannableString
                } else {
                    // This branch sets tvEmail, clDate and the line count back from the values the
                    // guest branch gave them.
                    loggedIn.set(true)
                    binding.tvEmail.visibility = View.VISIBLE
                    binding.tvEmail.text = memberBean.email
                    binding.clDate.visibility = View.VISIBLE
                    binding.tvName.setLines(1)
                    // First and last names are joined with a single space.
                    binding.tvName.text = memberBean.firstName + " " + memberBean.lastName
                }
            }
        }

        // 观察VIP状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a new value arrives; a true value
            // hides the upgrade row and false shows it.
            UserManager.userVipFLow.collectLatest {
                MyLog.d("MineFragment","userVipFLow = "+it)
                binding.layVip.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
    }



    /**
     * The initializer runs when the fragment is constructed, before initView, so the collector can
     * write the flag even though it is declared below initView.
     */
    val loggedIn = AtomicBoolean(false)

    /**
     * true shows the loading dialog through the base class and false hides it; LoadingCallback
     * forwards its argument here.
     */
    fun loginSuccessCall(type: Boolean) {
        if (type) {
            showLoading(false)
        } else {
            hideLoading()
        }
    }

    fun myClick() {
        // The coroutine runs on the fragment's own lifecycleScope rather than the view's, so it
        // keeps running if only the view is torn down.
        lifecycleScope.launch {
            if (!UserManager.isUserLogin()) {
                LoginActivity.Launcher.start(requireContext(), "Click_Controller_Entrance", true)
            } else if (
                NettySession.connectedFlow.value
            ) {
                MyLog.i(
                    "Netty", "connected, just enter Controller page"
                )
                startActivity(
                    Intent(requireContext(), ControllerActivity::class.java)
                )
            } else {
                val context = requireContext()
                val intent = Intent(context, ConnectActivity::class.java)
                // ConnectActivity receives auto_reconnect=true as an extra and is started from the
                // fragment's context.
                intent.putExtra("auto_reconnect", true)
                context.startActivity(intent)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): MineBinding {
        // The layout is inflated with no parent and is not attached, so the root's layout params
        // are not resolved against any container.
        val bindRoot = layoutInflater.inflate(2131558513, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131361918
        // return@lookup leaves the block at the first missing view and falls through to the throw;
        // the success path returns from createBinding itself, which is possible because run is
        // inline.
        run lookup@{
            // Views whose lookup results are discarded are still required: if any of them is
            // missing, no binding is built.
            val btnLogin = ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362209
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageFilterView? ?: return@lookup
            id = 2131362237
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362238
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362249
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362258
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362263
            val clDate = ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362274
            ViewBindings.findChildViewById<View>(bindRoot, id) as ImageView? ?: return@lookup
            id = 2131362288
            val layVip = ViewBindings.findChildViewById<View>(bindRoot, id) as RelativeLayout? ?: return@lookup
            id = 2131362322
            val llPrivacy = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362323
            val llsendback = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362324
            val llTerms = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362325
            val tvLogir = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362326
            val ivBack = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362327
            val rlToolbox = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362329
            val llWebsite = ViewBindings.findChildViewById<View>(bindRoot, id) as ConstraintLayout? ?: return@lookup
            id = 2131362665
            val llCheckForUpdate = ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362689
            val tvEmail = ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362694
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362696
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362699
            ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362701
            ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362702
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362708
            val tvName = ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362715
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362718
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362723
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362732
            ViewBindings.findChildViewById<View>(bindRoot, id) as FakeBoldTextView? ?: return@lookup
            id = 2131362751
            val tvVersion = ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            id = 2131362752
            ViewBindings.findChildViewById<View>(bindRoot, id) as TextView? ?: return@lookup
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return MineBinding(
                bindRoot as ConstraintLayout,
                btnLogin,
                clDate,
                layVip,
                llPrivacy,
                llsendback,
                llTerms,
                tvLogir,
                ivBack,
                rlToolbox,
                llWebsite,
                llCheckForUpdate,
                tvEmail,
                tvName,
                tvVersion
            )
        }
        // id still holds the lookup that failed, so the message names that view's resource rather
        // than the last id in the list.
        val resourceName = bindRoot.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Shows (true) or hides (false) the loading dialog while the update check runs. */
    class LoadingCallback(private val fragment: MineFragment) : (Boolean) -> Unit {
        /**
         * Forwards the flag unchanged, so true shows the loading dialog and false hides it.
         */
        override fun invoke(loading: Boolean) {
            fragment.loginSuccessCall(loading)
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }

}
