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
import soundboard.ui.CategoryDialog
import kotlinx.coroutines.launch
import views.ViewFinder

/**
 * Shows the user's name and email, a vibrate switch, and entry points for logout and subscription
 * details.
 */
class UserInfoActivity : BaseActivity<UserInfoBinding>() {
    /**
     * Built on first use, so the dialog is only created once logout is tapped.
     */
    private val viewModel by lazy { CategoryDialog(this) }
    val client by lazy { UserManager.client }

    override fun inflateBinding(): UserInfoBinding {
        val view = layoutInflater.inflate(2131558451, null, false)
        // Every required child view must exist; the id of the first missing one is reported.
        var id = 2131361932
        // Any failed lookup leaves this block with id still set to that view, so the throw below
        // reports it.
        run {
            val logout = ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362210
            val title = ViewFinder.findChildView(id, view) as ImageView? ?: return@run
            id = 2131362212
            // Looked up only to confirm the view is present; it is not passed to the binding.
            ViewFinder.findChildView(id, view) as ImageView? ?: return@run
            id = 2131362282
            val subscribeDetails = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = 2131362600
            val switchVibrate = ViewFinder.findChildView(id, view) as SwitchCompat? ?: return@run
            id = 2131362689
            val userName = ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362708
            val userEmail = ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362731
            ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362741
            ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362743
            ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362744
            ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362763
            ViewFinder.findChildView(id, view) ?: return@run
            id = 2131362764
            ViewFinder.findChildView(id, view) ?: return@run
            // The root must be a ConstraintLayout, or this cast throws.
            return UserInfoBinding(
                view as ConstraintLayout, logout, title,
                subscribeDetails, switchVibrate, userName, userEmail
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vb.title.setOnClickListener {
            finish()
        }
        vb.logout.setOnClickListener {
            viewModel.show(UserInfoConfirmListener(this))
        }
        vb.subscribeDetails.setOnClickListener {
            startActivity(Intent(this, BenefitsActivity::class.java))
        }
        // Collects until the activity's lifecycleScope is cancelled; a null user blanks both
        // fields.
        lifecycleScope.launch {
            client.userInfo.collect { user ->
                vb.userName.text = user?.nickname
                vb.userEmail.text = user?.email
            }
        }
        // The stored value is applied before the listener is attached, so it is not written back.
        vb.switchVibrate.isChecked = SpUtils.ControllerConfig.isVibrateOpen()
        vb.switchVibrate.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.ControllerConfig.setVibrateOpen(isChecked)
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
