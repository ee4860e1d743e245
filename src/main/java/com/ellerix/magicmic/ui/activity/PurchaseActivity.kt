/*
 * Runs the subscription purchase screen: it starts decorative animations, shows SKU offers and
 * hands the chosen offer to a purchase coroutine. During setup, SKUs are drawn first from locally
 * loaded app config, then again from the server list once each price is swapped for the Play
 * Billing localized price where one exists; each pass goes through showList, which reuses one
 * SkuListAdapter. The buy button logs in a tourist account if nobody is logged in, then calls
 * buySku with the payChannel read from the launch intent. A member-state flow is collected for the
 * activity's lifetime to close the screen for VIPs when asked, and analytics show and close events
 * are sent from setup and destroy.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.centerToast
import com.ellerix.common.utils.isCurVip
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SKUItem
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.SKUBean

import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.animation.FlowBlinker
import app.animation.AutoScroller
import app.base.BaseActivity
import app.account.MemberStatusMessage
import app.account.NettySession
import app.audio2.AppConfigLoader
import app.audio2.SkuConfigLoader
import app.databinding.ImageOnlyBinding
import app.databinding.PurchaseBinding
import app.ui.adapter.SkuListAdapter
import purchase.BlinkTouchListener
import purchase.GoToCartAction
import purchase.PurchaseCoroutine
import purchase.PurchasePriceSpanner
import purchase.PurchaseResultHandler
import purchase.PurchaseTextSpanner
import purchase.PurchaseTouchListener
import purchase.SpannableLinksLambda
import purchase.TryAgainAction
import ui.DialogHelper

import java.text.DecimalFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseActivity : BaseActivity<PurchaseBinding>() {

    /**
     * Resolved on first use from UserManager; its session manager, remote data source, billing
     * repository, app id and language are all used below.
     */
    val client by lazy { UserManager.client }
    /**
     * Read from the "payChannel" intent extra in initView and passed to buySku on each buy click;
     * stays 0 when the extra is absent.
     */
    var payChannel = 0
    /**
     * Sent as the "result" parameter of the close event in onDestroy, except in the sound branch;
     * nothing in this file sets it to true.
     */
    var resultFlag = false


    /**
     * Created on the first showList call and reused afterwards, so the second SKU load only
     * replaces its data; it is null until a list has been shown, which makes buySku do nothing
     * before then.
     */
    var skuAdapter: SkuListAdapter? = null

    var pendingScroll = 0

    /**
     * Created lazily on first access, in initView, so binding is already inflated when tvBuy is
     * read.
     */
    val buyButtonEffect by lazy {
        FlowBlinker(binding.tvBuy, 0.95f to 0.9f)
    }
    /**
     * Both scrollers are lazy for the same reason: the banner RecyclerViews must exist in the
     * binding before construction.
     */
    val banner1Scroller by lazy { AutoScroller(binding.bannerAvatar1, 1 to 0) }
    val banner2Scroller by lazy { AutoScroller(binding.bannerAvatar2, 1 to 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The open transition is set before super.onCreate, so it applies to this activity's
        // entry; API 34 and newer use overrideActivityTransition, older versions the deprecated
        // pending-transition call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.anim_activity_bottom_in,
                0
            )
        } else {
            overridePendingTransition(R.anim.anim_activity_bottom_in, 0)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The close animation is set after super.finish(), so it applies to this exit; it plays both
     * for the close button and for the VIP check that finishes the screen.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                R.anim.anim_activity_bottom_out
            )
        } else {
            overridePendingTransition(0, R.anim.anim_activity_bottom_out)
        }
    }

    /**
     * Rebuilds the styled title, description and policy texts so that string resources for the new
     * configuration, such as a changed locale, are picked up.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTexts()
    }

    /**
     * Reports the close event with the same branch choice as the show event in initView: voice
     * sources add voice name and type, sound sources add sound name and type but no result, and
     * every other source sends only the origin and result.
     */
    override fun onDestroy() {
        super.onDestroy()
        with(MixpanelHelper) {
            val fromPair = getFromPair(TrackingFromType.PurchaseFromType)
            when {
                isFrom(TrackingEvent.VipVoiceEvent) || isFrom(TrackingEvent.ImportVoiceEvent) -> {
                    trackEventAsync(
                        "SubscribeInterClose",
                        fromPair,
                        getParamPair("voice_name"),
                        getParamPair("voice_type"),
                        "result" to resultFlag
                    )
                }
                isFrom(TrackingEvent.VipSoundEvent) -> {
                    trackEventAsync(
                        "SubscribeInterClose",
                        fromPair,
                        getParamPair("sound_name"),
                        getParamPair("sound_type")
                    )
                }
                else -> trackEventAsync("SubscribeInterClose", fromPair, "result" to resultFlag)
            }
        }
    }

    override fun inflateBinding(): PurchaseBinding {
        return PurchaseBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(MixpanelHelper) {
            val fromPair = getFromPair(TrackingFromType.PurchaseFromType)
            when {
                isFrom(TrackingEvent.VipVoiceEvent) || isFrom(TrackingEvent.ImportVoiceEvent) -> {
                    trackEventAsync(
                        "SubscribeInterShow",
                        fromPair,
                        getParamPair("voice_name"),
                        getParamPair("voice_type"),
                    )
                }
                isFrom(TrackingEvent.VipSoundEvent) -> {
                    trackEventAsync(
                        "SubscribeInterShow",
                        fromPair,
                        getParamPair("sound_name"),
                        getParamPair("sound_type")
                    )
                }
                else -> trackEventAsync("SubscribeInterShow", fromPair)
            }
        }

        // Defaults to 0 when the activity was started without the extra; start() always puts it.
        payChannel = intent.getIntExtra("payChannel", 0)

        // Waits for the first layout pass so the decor view can report real status-bar and
        // navigation-bar heights.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on its first callback, so the margins and padding are applied only once
                // and are not added again on later layouts.
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val decorView = window.decorView
                val pair = ScreenUtil.getAbsStatusAndNavHeight(decorView)
                val statusHeight = pair.first
                val navHeight = pair.second

                // The close button and avatar strip are pushed below the status bar, and the
                // scroll view gets bottom padding equal to the navigation bar height so its last
                // content is not hidden under it.
                binding.ivClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = statusHeight
                }
                binding.scrollAvatar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = statusHeight
                }
                binding.srv.setPadding(
                    binding.srv.paddingLeft,
                    binding.srv.paddingTop,
                    binding.srv.paddingRight,
                    navHeight
                )
            }
        })

        // start the buy button effect once
        val blinker = buyButtonEffect
        // The running flag keeps a second call from posting a second message loop;
        // removeMessages(0) clears any stale message before the first delayed tick is queued.
        if (!blinker.running) {
            blinker.running = true
            blinker.handler.removeMessages(0)
            blinker.handler.sendEmptyMessageDelayed(0, blinker.delayMillis)
        }
        // start the buy button blinking once
        val tvBuy = binding.tvBuy
        // The same guard applies to the button's own blink loop: the animator duration is set
        // first and one message is queued after the interval.
        if (!tvBuy.isBlinking) {
            tvBuy.isBlinking = true
            tvBuy.animator.setDuration(tvBuy.blinkDuration)
            tvBuy.blinkHandler.removeMessages(0)
            tvBuy.blinkHandler.sendEmptyMessageDelayed(0, tvBuy.interval)
        }
        binding.tvBuy.setOnTouchListener(BlinkTouchListener(this@PurchaseActivity))


        // Each strip receives its own ten-icon list; BannerAdapter2 repeats it endlessly.
        binding.bannerAvatar1.adapter = BannerAdapter2(createBannerIcons(1))
        binding.bannerAvatar2.adapter = BannerAdapter2(createBannerIcons(2))

        // Each scroller is started once right away and once more from a runnable that runs after
        // the RecyclerView has been attached and laid out.
        binding.bannerAvatar1.post { banner1Scroller.startScroll() }
        binding.bannerAvatar2.post { banner2Scroller.startScroll() }
        banner1Scroller.startScroll()
        banner2Scroller.startScroll()

        binding.bgView.setOnTouchListener(PurchaseTouchListener(this))


        // Must run before the movement methods below matter, because the privacy text only gets
        // its link spans here.
        updateTexts()
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()


        binding.ivClose.setOnClickListener { finish() }
        binding.tvBuy.setOnClickListener {
            lifecycleScope.launch {
                // Purchase needs an account, so a tourist login is tried when neither a user nor a
                // tourist is logged in; a null result shows a server error and stops the purchase.
                if (!UserManager.isUserLogin() && !UserManager.isTouristLogin()) {
                    showLoading(false)
                    val userInfo = UserManager.loginTourist()
                    if (userInfo == null) {
                        centerToast(getString(R.string.str_server_error))
                        hideLoading()
                        return@launch
                    }
                }

                // The click is tracked only when the adapter has a selected item, with that item's
                // skuID as product_id.
                skuAdapter?.selectedItem?.let {
                    with(MixpanelHelper) {
                        trackEventAsync(
                            "SubscribeInterContinueClick",
                            getFromPair(TrackingFromType.PurchaseFromType),
                            "product_id" to it.skuID
                        )
                    }
                }

                // The activity is passed explicitly because buySku launches in that activity's
                // lifecycleScope.
                buySku(payChannel, this@PurchaseActivity)
            }
        }

        // True only when the caller asked start() for a VIP check; then the screen closes as soon
        // as the member state shows a current VIP.
        val currentVipCheck = intent.getBooleanExtra("VipCheck", false)
        lifecycleScope.launch {
            // The collection never completes by itself; it lasts until lifecycleScope is cancelled
            // when the activity is destroyed.
            client.sessionManager.memberState.collect(object :
                FlowCollector<MemberBean?> {
                override suspend fun emit(userInfo: MemberBean?) {
                    // When the check ends the screen, emit returns early, so the status message
                    // below is not sent for that emission.
                    if (currentVipCheck) {
                        userInfo?.permission?.let { permission ->
                            if (permission.isCurVip()) {
                                finish()
                                return
                            }
                        }
                    }

                    userInfo?.apply {
                        when (permission?.status) {
                            // A permission status of 2 or 3 sends a member status message with
                            // code 1 and this member's email; null members, null permissions and
                            // every other status send nothing.
                            3, 2 -> {
                                NettySession.sendMemberStatus(
                                    MemberStatusMessage(1, email, null)
                                )
                            }
                            else -> {}
                        }
                    }
                }
            })
        }


        // SKUs load in two passes: the list found in the local app config is shown at once, then
        // the server list is shown in its place when it arrives.
        lifecycleScope.launch {
            showLoading(false)
            // The SKU config can be null; showList then falls back to its default filter.
            val config = withContext(Dispatchers.IO) { SkuConfigLoader(this@PurchaseActivity).load() }
            withContext(Dispatchers.IO) { AppConfigLoader(application).load() }
                ?.let { appConfigs -> appConfigs.skuList?.also { skuList ->
                    showList(skuList, config)
                    // After each pass the list scrolls so that the adapter's selected index is
                    // visible.
                    skuAdapter?.run {
                        skuAdapter?.selectedIndex?.let {
                            binding.rvSku.scrollToPosition(it)
                        }
                    }
                } }
            // The call runs after both config loads, so the local list is already on screen while
            // it waits.
            client.remoteDataSource.getSkuList(
                client.appId,
                client.language,
                4
            ).run {
                MyLog.d("PurchaseActivity", "getSkuList: $this")
                if (isSuccess) {
                    // A successful response with null data leaves list null, so loading is hidden
                    // but the list from the first pass stays.
                    val list = data?.let { insertGoogleSkuList(it) }
                    hideLoading()
                    MyLog.d("PurchaseActivity", "success getSKUList = $list")
                    list?.also {
                        showList(list, config)
                        skuAdapter?.run {
                            skuAdapter?.selectedIndex?.let {
                                binding.rvSku.scrollToPosition(it)
                            }
                        }
                    }
                } else {
                    // On failure the local list, if one was shown, remains usable.
                    showMessage(getString(R.string.str_server_error))
                    MyLog.d("PurchaseActivity", "error getSKUList = $msg")
                    hideLoading()
                }
            }
        }
    }

    private fun updateTexts() {
        val lang = Locale.getDefault().language
        val color = ContextCompat.getColor(this, R.color.res_color)
        binding.tvTitle.text = spannableBuilder(getString(R.string.purchase_title)) {
            applyColorfulText(color, getString(R.string.purchase_title_highlight))
        }
        binding.tvDesc1.text = spannableBuilder(getString(R.string.purchase_desc_1)) {
            applyColorfulText(color, getString(R.string.purchase_desc_1_highlight))
        }
        binding.tvDesc2.text = spannableBuilder(getString(R.string.purchase_desc_2)) {
            applyColorfulText(color, getString(R.string.purchase_desc_2_highlight))
        }
        binding.tvDesc3.text = spannableBuilder(getString(R.string.purchase_desc_3)) {
            applyColorfulText(color, getString(R.string.purchase_desc_3_highlight))
        }
        binding.tvDesc4.text = spannableBuilder(getString(R.string.purchase_desc_4)) {
            applyColorfulText(color, getString(R.string.purchase_desc_4_highlight))
        }

        val privacyPolicy = getString(R.string.privacy_policy)
        val terms = getString(R.string.terms_and_conditions)
        val PPandTOS = String.format(getString(R.string.privacy_policy_and_eula), terms, privacyPolicy)

        binding.tvPrivacy.text = spannableBuilder(PPandTOS, SpannableLinksLambda(privacyPolicy, terms, this))
    }


    private fun createBannerIcons(bannerNumber: Int): List<BannerAdapter2.BannerBean> {
        return if (bannerNumber == 1) {
            mutableListOf(
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio2),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_cat),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_chicken),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_earth),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_ghost),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_mario),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_plane),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_ron),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_batman),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio3)
            )
        } else {
            mutableListOf(
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio1),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio5),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio6),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_baicai),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_deer),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_doraemon),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_luffy),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_penguin),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_content_tatami),
                BannerAdapter2.BannerBean(R.drawable.ic_banner_icon_audio4)
            )
        }
    }

    /** Replaces the server prices with the localized prices from Google Play where available. */
    private suspend fun insertGoogleSkuList(skuList: List<SKUBean>): List<SKUBean> {
        // The billing connection is ensured before any product lookup; every SKU then triggers its
        // own details query, one at a time.
        val googlePlay = client.repository.billingManager
        googlePlay.ensureConnected()
        // Each SKU is copied rather than changed, with every entry in its buyList getting the same
        // price text.
        return skuList.mapIndexed { _, sku ->
            val isSubscription = sku.automaticallySubscribe == 1
            val productDetails = googlePlay.getProductDetails(sku.skuID, isSubscription)
            // A SKU with no details from the store keeps its server price text because googlePrice
            // stays null.
            val googlePrice = if (productDetails == null) {
                null
            } else if (isSubscription) {
                // Takes the first offer and, within it, the first pricing phase whose price is not
                // zero, so a free phase such as a trial is skipped; if all phases are free the
                // server text is kept.
                productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                    ?.firstOrNull { it.priceAmountMicros != 0L }?.formattedPrice
            } else {
                productDetails.oneTimePurchaseOfferDetails?.formattedPrice
            }
            sku.copy(buyList = sku.buyList.map { it.copy(actualPriceText = googlePrice ?: it.actualPriceText) })
        }
    }

    /**
     * Offers two choices; what each button does is up to GoToCartAction and TryAgainAction.
     */
    fun showGoToCartDialog() {
        val content = getString(R.string.tip_go_icart)
        DialogHelper.showDialog(
            this,
            content,
            Pair(getString(R.string.go_to_icart), GoToCartAction(this)),
            Pair(getString(R.string.try_again), TryAgainAction(this))
        )
    }

    private fun showList(skuList: List<SKUBean>, skuConfig: JSONObject?) {
        // The license id to hide is looked up under the device's country code in the
        // "filter_license_id" object; with no config, no object or no entry for that country, "6"
        // is hidden.
        val filterLicenseId = skuConfig?.getJSONObject("filter_license_id")
            ?.getString(Locale.getDefault().country) ?: "6"
        val itemList = ArrayList<SKUItem>()
        for (item in skuList.filter { it.licenseID != filterLicenseId }) {
            val actualPriceText = item.buyList.firstOrNull()?.actualPriceText
            // Strips non-digits from both ends only: "$96.00" gives 96.0, while text with a
            // thousands separator such as "1,299.00" fails to parse and gives null, which leaves
            // monthlyPrice empty.
            val priceNumber = actualPriceText?.trim { it !in '0'..'9' }?.toFloatOrNull()
            // text in front of the first digit, e.g. the currency symbol
            val currencySymbol = runCatching {
                // For "$96.00" this is "$"; text with no digit makes indexOfFirst return -1,
                // substring throws and "" is used; a null price text gives null instead, but then
                // priceNumber is null too, so the symbol is never used.
                actualPriceText?.substring(0, actualPriceText.indexOfFirst { it in '0'..'9' })
            }.getOrDefault("")
            val firstBuy = item.buyList.getOrNull(0)
            // An unknown licenseID gets an empty period, so the price reads like "9.99 / ".
            val period = when (item.licenseID) {
                "1" -> getString(R.string.str_month)
                "2" -> getString(R.string.str_annual)
                "3" -> getString(R.string.str_quaterly)
                "5" -> getString(R.string.str_Monthly_Subscription_NonRenewable)
                "6" -> getString(R.string.str_lifelong)
                else -> ""
            }
            // Quarterly items show a labelled total; the others show the price over the period,
            // with an empty string in place of a missing price.
            val price = if (item.licenseID == "3") {
                "${getString(R.string.str_quarterly_price)}: ${firstBuy?.actualPriceText}"
            } else {
                "${firstBuy?.actualPriceText ?: ""} / $period"
            }
            // Same text as price, but styled by the spanner given the first buy entry.
            val oncePrice: CharSequence = if (item.licenseID == "3") {
                spannableBuilder(
                    "${getString(R.string.str_quarterly_price)}: ${firstBuy?.actualPriceText}",
                    PurchasePriceSpanner(firstBuy, this)
                )
            } else {
                spannableBuilder(
                    "${firstBuy?.actualPriceText} / $period",
                    PurchaseTextSpanner(firstBuy, this, period)
                )
            }
            // Only licenseID "2" with a parsed number gets this line: "$96.00" gives 96 / 48 = 2,
            // formatted with at most two decimals as "2" and prefixed to "$2"; coerceAtLeast keeps
            // the figure from going below zero.
            val monthlyPrice = if (item.licenseID == "2" && priceNumber != null) {
                getString(
                    R.string.str_5_97_per_month2,
                    currencySymbol + DecimalFormat("#.##").format((priceNumber / 48).coerceAtLeast(0f))
                )
            } else {
                ""
            }
            val lifetimeTip = if (item.licenseID == "6") {
                getString(R.string.str_alltime)
            } else {
                ""
            }
            val savedPrice = if (item.licenseID == "2") {
                getString(R.string.purchase_sku_title_save_85)
            } else {
                ""
            }
            val isQuarterly = item.licenseID == "3"
            // Other licenses keep their server name with each space turned into a line break, so
            // "Lifetime Access" becomes two lines.
            val name = when (item.licenseID) {
                "1" -> getString(R.string.str_monthly_subscription)
                "2" -> getString(R.string.str_annual_subscription)
                "3" -> getString(R.string.str_quarterly_subscription)
                else -> item.name.replace(" ", "\n")
            }
            // Rebuilt with the display name in place of the server name and null as its last
            // argument; all other fields are copied from the filtered item.
            val skuBean = SKUBean(
                item.skuID,
                name,
                item.content,
                item.featureID,
                item.productName,
                item.automaticallySubscribe,
                item.buyUrl,
                item.isHot,
                item.buyList,
                item.allChildSku,
                item.licenseID,
                null
            )
            itemList.add(
                SKUItem.ItemSkuBeanA(
                    price,
                    oncePrice,
                    monthlyPrice,
                    lifetimeTip,
                    savedPrice,
                    isQuarterly,
                    skuBean
                )
            )
        }
        MyLog.d("PurchaseActivity", "setAdapter itemList = $itemList")
        // The layout manager and adapter are attached only the first time; later calls, such as
        // the server pass, just swap the data.
        if (null == skuAdapter) {
            binding.rvSku.layoutManager = LinearLayoutManager(this@PurchaseActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Purchase results are routed through PurchaseResultHandler, which holds this
            // activity.
            skuAdapter = SkuListAdapter(this@PurchaseActivity, PurchaseResultHandler(this))
            skuAdapter?.setData(itemList)
            binding.rvSku.adapter = skuAdapter
        } else {
            skuAdapter?.setData(itemList)
        }
    }



    /**
     * Does nothing when no adapter or no selected item exists yet, for example if the buy button
     * is tapped before any list loads.
     */
    fun buySku(payChannel: Int, activity: PurchaseActivity) {
        activity.skuAdapter?.selectedItem?.let {
            activity.lifecycleScope.launch { PurchaseCoroutine(payChannel, it, activity).run() }
        }
    }

    companion object {
        /**
         * The extra keys here must match those read in initView: "payChannel" and "VipCheck".
         */
        fun start(context: Context, payChannel: Int = 0, vipCheck: Boolean = false) {
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra("payChannel", payChannel)
            intent.putExtra("VipCheck", vipCheck)
            context.startActivity(intent)
        }
    }

    /**
     * Shows an endless strip of icons by reporting Int.MAX_VALUE items and wrapping each position
     * back onto the list.
     */
    class BannerAdapter2(private val datas: List<BannerBean>) :
        RecyclerView.Adapter<BannerAdapter2.BannerViewHolder>() {

        private val bannerCount = datas.size

        override fun getItemCount(): Int = Int.MAX_VALUE

        override fun onBindViewHolder(
            holder: BannerViewHolder,
            position: Int
        ) {
            // With ten icons, position 23 shows icon 3; a holder with no adapter position (-1)
            // maps to -1, getOrNull returns null and the bind is skipped.
            val banner = datas.getOrNull(holder.adapterPosition % bannerCount) ?: return
            holder.imageView.setImageResource(banner.iconRes)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BannerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_purchase_banner, parent, false)
            return BannerViewHolder(ImageOnlyBinding.bind(view))
        }

        class BannerViewHolder(vb: ImageOnlyBinding) : RecyclerView.ViewHolder(vb.root) {
            /**
             * The image view is the root of the item layout itself, so the binding's root is used
             * directly.
             */
            val imageView: ImageView = vb.root
        }

        data class BannerBean(val iconRes: Int)
    }
}
