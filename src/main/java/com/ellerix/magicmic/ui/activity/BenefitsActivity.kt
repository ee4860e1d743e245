/*
 * Lists membership benefits in two recycler lists and lets the user renew one or read how to
 * manage their subscription. The activity owns both backing lists and the adapters built over
 * them. Each resume launches refreshBenefits, and requestPermission fetches permissions and hands
 * the result to the success or error handler. Item clicks in either list launch
 * BenefitsRenewAction, while the first list's action button opens a shared CategoryDialog whose
 * message depends on the item's payChannel. showEmptyState swaps the list content for detailText.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.ClickListener
import app.databinding.CardListBinding
import app.overlay.SpaceItemDecoration
import app.retry.MembershipClient
import app.ui.adapter.BenefitsAdapter
import app.voice4.ViewClickDispatcher
import app.web.ViewClickListener
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.membership.api.bean.PermissionBean
import app.route.AppBuildConfig
import kotlinx.coroutines.launch
import purchase.BenefitsLoadErrorHandler
import purchase.BenefitsLoadSuccessHandler
import purchase.refreshBenefits
import soundboard.ui.AccountLinkSpan
import soundboard.ui.CategoryDialog

class BenefitsActivity : BaseActivity<CardListBinding>() {
    val permissionList = mutableListOf<PermissionBean>()
    val secondaryList = mutableListOf<PermissionBean>()
    /**
     * Kept as Lazy values so each adapter is created on the first .value read in initView, when
     * the activity context is usable.
     */
    val permissionAdapterLazy = lazy { BenefitsAdapter(this, permissionList) }
    val secondaryAdapterLazy = lazy { BenefitsAdapter(this, secondaryList) }

    val client: MembershipClient by lazy { UserManager.client }

    /**
     * True while the expired list is shown; the title click (ClickListener SHOW_HIDE_CLICK) flips it.
     */
    var initialFlag = true

    /**
     * A failed fetch with a null message reaches the error handler as an empty string.
     */
    suspend fun requestPermission() {
        MyLog.d("BenefitsActivity", "start to get permission")
        client.sessionManager.fetchPermissions(0)
            .ifSuccess { BenefitsLoadSuccessHandler(this@BenefitsActivity)(this, data) }
            .ifError { BenefitsLoadErrorHandler(this@BenefitsActivity)(this, msg ?: "") }
    }

    fun showEmptyState() {
        binding.nameText.visibility = View.GONE
        binding.detailText.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
            binding.firstList.layoutManager = LinearLayoutManager(this)
            permissionAdapterLazy.value.onPermissionClick = { permission ->
                lifecycleScope.launch { BenefitsRenewAction(this@BenefitsActivity, permission).run() }
            }

            binding.firstList.adapter = permissionAdapterLazy.value

            // Only the first list gets this action handler and the spacing decoration; the second
            // list handles item clicks only.
            permissionAdapterLazy.value.onPermissionAction = { permission ->
                MyLog.i("pay channel: ${permission.payChannel}")
                val dialog = dialogLazy.value
                when (
                    when (permission.payChannel) {
                        "18" -> 1
                        "19" -> 2
                        else -> 0
                    }
                ) {
                    1 -> dialog.binding.message.text = dialog.context.getText(R.string.tip_user_info_google)
                    2 -> dialog.binding.message.text = dialog.context.getString(R.string.tip_user_info_apple)
                    else -> {
                        val account =
                            if (AppBuildConfig.IS_DEBUG) {
                                "https://account.debug-host.example"
                            } else {
                                "https://account.release-host.example"
                            }
                        val format = dialog.context.getString(R.string.please_manager_info)
                        val content = String.format(format, account)
                        val string = SpannableString(content)
                        // Finds the link text inside the formatted message. IntRange.last is
                        // inclusive, so last + 1 gives the exclusive span end, e.g. a match at
                        // 10..14 is spanned from 10 to 15.
                        val result = Regex(account).find(content)?.range
                        string.setSpan(
                            AccountLinkSpan(dialog, dialog.context),
                            result!!.first,
                            result.last + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        dialog.binding.message.text = string
                    }
                }
                dialog.show()
            }
            binding.avatar.setOnClickListener { finish() }
            val itemDecoration = SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.floating_offset))
            binding.firstList.addItemDecoration(itemDecoration)
            binding.secondList.layoutManager = LinearLayoutManager(this)
            secondaryAdapterLazy.value.onPermissionClick = { permission ->
                lifecycleScope.launch { BenefitsRenewAction(this@BenefitsActivity, permission).run() }
            }

            binding.secondList.adapter = secondaryAdapterLazy.value
            binding.detailText.setOnClickListener(ViewClickListener(this, 2))
            binding.nameText.setOnClickListener(ViewClickDispatcher(this, 1))
            binding.titleText.setOnClickListener(ClickListener(this, 1))
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reloads the benefits; lifecycleScope
        // cancels the work when the activity is destroyed.
        lifecycleScope.launch { refreshBenefits() }
    }

    override fun inflateBinding() = CardListBinding.inflate(layoutInflater)

    /**
     * Declared after initView but lazy, so the dialog is only built on the first action click,
     * once the activity is fully set up.
     */
    val dialogLazy = lazy { CategoryDialog(this) }

}
