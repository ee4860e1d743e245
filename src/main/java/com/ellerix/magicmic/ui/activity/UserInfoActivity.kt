/*
 * Shows the user's account screen: it binds views by hand, wires back, logout and
 * subscription-detail clicks, starts loading member data, and mirrors the vibration switch into
 * stored settings. The logout click opens a lazily built confirm dialog whose listener uses this
 * activity's client and loading helpers to sign out.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import app.databinding.UserInfoBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import android.view.View
import soundboard.ui.ConfirmDialog
import purchase.UserInfoLoadCoroutine

class UserInfoActivity : BaseActivity<UserInfoBinding>() {
    /**
     * Built on the first logout click and reused afterwards.
     */
    val accountDialog by lazy { ConfirmDialog(this, UserInfoConfirmListener(this)) }
    /**
     * Read from UserManager on first use and then kept for this activity's lifetime.
     */
    val client by lazy { UserManager.client }

    /**
     * Inflates the layout without a parent, then looks up each child by id and builds the binding
     * only when every lookup succeeds; otherwise it throws naming the first id that was not found.
     */
    override fun inflateBinding(): UserInfoBinding {
        val view = layoutInflater.inflate(2131558451, null, false)
        // Every required child view must exist; the id of the first missing one is reported.
        var id = 2131361932
        // Each return@run leaves this block early while id still holds the failing id, so the code
        // after the block reports that one.
        run {
            val logout = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362210
            val title = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362212
            // Checked for presence only; this view and the other unnamed ones are not passed to
            // the binding.
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362282
            val subscribeDetails = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362600
            val switchVibrate = ViewBindings.findChildViewById<View>(view, id) as SwitchCompat? ?: return@run
            id = 2131362689
            val userEmail = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362708
            val userName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362731
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362741
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362743
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362744
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131362763
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131362764
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Reached only when every lookup above succeeded; the root view is cast to
            // ConstraintLayout.
            return UserInfoBinding(
                view as ConstraintLayout, logout, title,
                subscribeDetails, switchVibrate, userName, userEmail
            )
        }
        // Turns the failing numeric id into its resource name for a readable message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title image works as a back button and closes the screen.
        vb.title.setOnClickListener {
            finish()
        }
        vb.logout.setOnClickListener {
            accountDialog.show()
        }
        vb.subscribeDetails.setOnClickListener {
            startActivity(Intent(this, BenefitsActivity::class.java))
        }
        // Collects the member until the activity's lifecycleScope is cancelled; each member
        // redraws name, email and the member icon.
        lifecycleScope.launch {
            UserInfoLoadCoroutine(this@UserInfoActivity).invoke()
        }
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        vb.switchVibrate.isChecked = SpUtils.ControllerConfig.isVibrateOpen
        vb.switchVibrate.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.ControllerConfig.isVibrateOpen = isChecked
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
