/*
 * Turns each LoginState posted to the activity's view model into UI and analytics effects on
 * LoginActivity. The type code picks the branch. Validation and request failures record a
 * SignInterSignFailed event with a reason and show a tip under the matching field. Two codes show
 * or hide the loading dialog, and the success codes close the screen. Codes with no branch are
 * ignored.
 */
package login

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.login.finishWithOrder
import kotlinx.coroutines.launch

internal class LoginStateObserver(private val activity: LoginActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val orderFromType = TrackingFromType.LoginFromType
        // Unchecked cast: posting anything other than a LoginState, including null, throws here.
        val loginState = value as LoginState
        when (loginState.type) {
            // The reason strings are sent as they are, while the tip text comes from the state's
            // stringRes, so the same code can show different messages.
            410 -> {
                // 登录失败数据埋点
                MixpanelHelper.trackEventAsync(
                    "SignInterSignFailed",
                    MixpanelHelper.getFromPair(orderFromType),
                    "reason" to "\u90ae\u7bb1\u4e0d\u5b58\u5728"
                )
                /* 如果用户输入的邮箱不存在 */
                activity.setTips(activity.binding.tvEmailTip, View.VISIBLE, loginState.stringRes)
            }
            // 352 (request started) shows the loading dialog and 368 (request ended) hides it; no
            // event is tracked.
            352 -> {
                activity.showLoading(false)
            }
            368 -> {
                activity.hideLoading()
            }
            412 -> {
                // 登录失败数据埋点
                MixpanelHelper.trackEventAsync(
                    "SignInterSignFailed",
                    MixpanelHelper.getFromPair(orderFromType),
                    "reason" to "\u90ae\u7bb1\u9519\u8bef"
                )
                /* 如果邮箱不符合规范 */
                activity.setTips(activity.binding.tvEmailTip, View.VISIBLE, loginState.stringRes)
            }
            // Password and confirm-password failures mark different tips: tvPwdTip here, and
            // tvPwdConfirmTip for 304, which PasswordWatcher also posts when the two fields
            // differ.
            409 -> {
                // 登录失败数据埋点
                MixpanelHelper.trackEventAsync(
                    "SignInterSignFailed",
                    MixpanelHelper.getFromPair(orderFromType),
                    "reason" to "\u5bc6\u7801\u9519\u8bef"
                )
                /* 如果密码不符合规范 */
                activity.setTips(activity.binding.tvPwdTip, View.VISIBLE, loginState.stringRes)
            }
            304->{
                // 登录失败埋点数据
                MixpanelHelper.trackEventAsync(
                    "SignInterSignFailed",
                    MixpanelHelper.getFromPair(orderFromType),
                    "reason" to "\u786e\u8ba4\u5bc6\u7801\u9519\u8bef"
                )
                /* 如果确认密码不符合规范 */
                activity.setTips(activity.binding.tvPwdConfirmTip, View.VISIBLE, loginState.stringRes)
            }
            // On success, tracks the sign-in event with the voice parameter pairs, then returns
            // RESULT_OK to the caller.
            512->{
                // 登录成功埋点数据
                MixpanelHelper.trackEventAsync(
                    "SignInterSignSuccess",
                    MixpanelHelper.getFromPair(orderFromType),
                    MixpanelHelper.getParamPair("voice_name"),
                    MixpanelHelper.getParamPair("voice_type")
                )

                val intent = Intent()
                MyLog.d("LoginActivity","order = ${activity.intent.getStringExtra("ORDER")}" )
                // Copies the ORDER extra the activity was launched with into the result, so the
                // caller gets back what it passed, or null if it passed none.
                intent.putExtra("ORDER",activity.intent.getStringExtra("ORDER"))
                activity.setResult(Activity.RESULT_OK,intent)
                activity.finish()
            }
            513->{
                // finishWithOrder runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before it completes.
                activity.lifecycleScope.launch {
                    activity.finishWithOrder()
                }
            }
            -1 ->{
                // Unlike the field errors, this failure shows a general message instead of a field
                // tip.
                MixpanelHelper.trackEventAsync(
                    "SignInterSignFailed",
                    MixpanelHelper.getFromPair(orderFromType),
                    "reason" to "\u7f51\u7edc\u5f02\u5e38"
                )
                activity.showMessage(activity.getString(R.string.login_error))
            }
        }
    }
}
