package com.ellerix.membership.repository

import android.content.Intent
import app.membership.request.buildTouristBody
import app.membership.request.buildUserBody
import app.purchase.error.ClientConnectionError
import app.purchase.error.GoogleOrderConfirmError
import app.purchase.error.OrderStatusError
import app.purchase.error.ProductNotFoundError
import app.purchase.error.UserCancelledPurchaseError
import app.retry.MembershipClient
import billing.BillingManager
import com.ellerix.common.net.WebActivity
import com.ellerix.common.utils.AppManager
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.isCurVip
import com.ellerix.membership.api.bean.ConfirmResultBean
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SKUBean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Buys a membership product. Google Play (channel "18"): createOrder on the order API,
 * BillingManager.launchPurchase, confirmOrder, then fetchMember. Web cart (any other channel): the
 * product's buy page opens in WebActivity; when the page is closed the member is fetched again, and
 * without an active permission the purchase ends as the user's cancel (UserCancelledPurchaseError).
 */
class SubscriptionRepository(private val client: MembershipClient) {

    val billingManager by lazy { BillingManager(client.context) }

    private val api get() = client.remoteDataSource

    /**
     * @param from payment channel: "18" Google Play, "1" web cart, null = the member's bound one.
     */
    suspend fun purchase(sku: SKUBean, from: String?, sourceSite: String?, customValue: String?) {
        val channel = from ?: client.localStore.fetchPayChannel()
        if (channel == PAY_CHANNEL_GOOGLE) {
            purchaseWithGooglePlay(sku, sourceSite, customValue)
        } else {
            val buyUrl = sku.buyList.firstOrNull()?.buyUrl ?: sku.buyUrl ?: throw ProductNotFoundError
            openCart(buyUrl, sourceSite, customValue)
        }
        val member = client.sessionManager.fetchMember().dataOrNull
        // the cart page closes paid or not: without an active permission then, nothing was bought
        if (channel != PAY_CHANNEL_GOOGLE && member?.permission?.isCurVip() != true) throw UserCancelledPurchaseError
    }

    /**
     * Renews an expired or active permission on its own buy page, then reloads the member.
     */
    suspend fun renew(permission: PermissionBean) {
        val buyUrl = permission.buyUrl ?: throw ProductNotFoundError
        openCart(buyUrl, null, null)
        client.sessionManager.fetchMember()
    }

    /** uc_signal: the encoded signed-in user, else the encoded tourist, else null. */
    private suspend fun userSignal(): String? {
        val user = client.sessionManager.userState.first()
        if (user != null) return buildUserBody(user, null, null)
        val tourist = client.sessionManager.touristState.first() ?: return null
        return buildTouristBody(tourist, tourist.permission?.permissionId, null)
    }

    private suspend fun purchaseWithGooglePlay(sku: SKUBean, sourceSite: String?, customValue: String?) {
        val activity = AppManager.firstActivity ?: throw ClientConnectionError()
        if (!billingManager.ensureConnected()) throw ClientConnectionError()
        val isSubscription = sku.automaticallySubscribe == 1
        val details = billingManager.getProductDetails(sku.skuID, isSubscription) ?: throw ProductNotFoundError
        val offer = details.subscriptionOfferDetails?.firstOrNull()
        val currency = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
            ?: details.oneTimePurchaseOfferDetails?.priceCurrencyCode
            ?: ""
        val email = client.sessionManager.userState.first()?.email
        val ucSignal = userSignal()
        billingManager.launchPurchase(
            activity,
            sku.skuID,
            {
                val order = api.createOrder(
                    CREATE_ORDER_URL.withBase(client.orderApiUrl), email, sku.skuID, ucSignal, currency,
                    sourceSite, PAY_CHANNEL_GOOGLE.toInt(), customValue, null, 0
                )
                order.dataOrNull?.takeIf { it.isNotEmpty() } ?: throw OrderStatusError
            },
            { autoRenewing, orderNo, purchaseToken ->
                val confirm = api.confirmOrder(
                    CONFIRM_ORDER_URL.withBase(client.orderApiUrl), orderNo, purchaseToken,
                    if (autoRenewing) sku.skuID else null,
                    if (autoRenewing) null else sku.skuID,
                    client.context.packageName, PAY_CHANNEL_GOOGLE
                )
                if (confirm.dataOrNull?.status != ConfirmResultBean.STATE_CONFIRMED) {
                    throw GoogleOrderConfirmError(GooglePurchaseBean(autoRenewing, orderNo, purchaseToken, sku.skuID))
                }
            },
            offer?.offerToken,
            3
        )
    }

    /**
     * Opens the buy page and suspends until WebActivity is closed (it completes the entry that
     * UserManager keeps for its url).
     */
    private suspend fun openCart(buyUrl: String, sourceSite: String?, customValue: String?) {
        val url = buyUrl.toHttpUrl().newBuilder().apply {
            userSignal()?.let { addQueryParameter("uc_signal", it) }
            sourceSite?.let { addQueryParameter("source", it) }
            customValue?.let { addQueryParameter("custom", it) }
        }.build().toString()
        val closed = CompletableDeferred<String>()
        UserManager.completableDeferredMap[url] = closed
        val context = AppManager.firstActivity ?: client.context
        val intent = Intent(context, WebActivity::class.java)
            .putExtra("Url", url)
            .putExtra("Title", "")
            .putExtra("IsSinglePage", false)
            .putExtra("OutOnNewUrl", false)
        if (context === client.context) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        closed.await()
    }

    private fun String.withBase(base: String) = base.trimEnd('/') + this

    companion object {
        const val PAY_CHANNEL_GOOGLE = "18"
        const val PAY_CHANNEL_CART = "1"
        private const val CREATE_ORDER_URL = "/google/create-order"
        private const val CONFIRM_ORDER_URL = "/google/confirm-order"
    }
}
