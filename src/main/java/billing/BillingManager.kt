/*
 * Wraps the Google Play Billing client in suspend functions. It connects on demand, looks up
 * product details, runs the purchase flow and then consumes or acknowledges the purchase.
 * Callbacks from the client are bridged to coroutines through two shared flows: one carries
 * purchase updates from the client listener, the other carries the connection setup result. Most
 * billing results go through checkResult, which turns any non-OK response code into a typed
 * purchase exception. launchPurchase connects by itself when the client is not ready, then queries
 * product details before it starts the flow.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.ellerix.membership.api.bean.GooglePurchaseBean
import app.purchase.error.ClientConnectionError
import app.purchase.error.DuplicatePurchaseError
import app.purchase.error.LowGooglePlayVersionError
import app.purchase.error.ProductNotFoundError
import exceptions.PurchaseAcknowledgeError
import app.purchase.error.PurchaseException
import app.purchase.error.PurchaseFailedError
import exceptions.PurchaseNotFoundError
import app.purchase.error.UserCancelledPurchaseError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import app.retry.retry
import java.util.concurrent.atomic.AtomicBoolean

class BillingManager(val context: Context) {
    /**
     * Replay is zero, so an update emitted while nobody is collecting is dropped. The single extra
     * slot only buffers for a collector that is slow, and with DROP_LATEST a second unread update
     * is discarded.
     */
    private val purchaseEvents = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    /**
     * Carries only connection setup results. Like purchaseEvents it keeps no replay, which is why
     * connect subscribes before it starts the connection.
     */
    private val resultEvents = MutableSharedFlow<BillingResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    /**
     * Set while a startConnection call is in flight, so concurrent connect calls do not start a
     * second connection.
     */
    private val connecting = AtomicBoolean(false)

    /**
     * Built on first use. The listener forwards every purchase update with tryEmit, which does not
     * suspend inside the callback.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(context).setListener { billingResult, purchases ->
            purchaseEvents.tryEmit(billingResult to purchases)
        }
            .enablePendingPurchases()
            .build()
    }

    private suspend fun connect() = coroutineScope {
        // Subscribe before starting so the setup result is not missed
        val setupResult = async(start = CoroutineStart.UNDISPATCHED) { resultEvents.first() }
        // Only the caller that flips the flag from false to true starts the connection. Other
        // callers just wait for the same setup result, since each has already subscribed.
        if (connecting.compareAndSet(false, true)) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    connecting.set(false)
                    resultEvents.tryEmit(billingResult)
                }

                override fun onBillingServiceDisconnected() {
                    connecting.set(false)
                }
            })
        }
        // A non-OK setup code throws here, and coroutineScope passes the exception on to the
        // caller.
        checkResult(setupResult.await())
    }

    /**
     * Returns true at once when the client is ready. Otherwise any exception from connect,
     * including the typed errors raised by checkResult, becomes false.
     */
    suspend fun ensureConnected(): Boolean = if (billingClient.isReady) true
    else try {
        connect()
        true
    } catch (e: Exception) {
        e.message
        false
    }

    /**
     * Maps response codes to exceptions. For example, SERVICE_TIMEOUT throws
     * ClientConnectionError, and any code not listed ends in PurchaseException("Unknown error").
     */
    private fun checkResult(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> return

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> throw LowGooglePlayVersionError
            in arrayOf(
                BillingClient.BillingResponseCode.USER_CANCELED
            ) -> throw UserCancelledPurchaseError

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> throw DuplicatePurchaseError
            in arrayOf(
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.ERROR
            ) -> throw ClientConnectionError()

            in arrayOf(
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED
            ) -> throw PurchaseFailedError()

            else -> throw PurchaseException("Unknown error")
        }
    }

    /**
     * Finds an existing purchase to finish instead of launching a new flow. For subscriptions it
     * returns only an unacknowledged one. For in-app products it returns the first purchase that
     * lists the product, acknowledged or not.
     */
    private suspend fun queryPurchase(productDetails: ProductDetails): Purchase? {
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(productDetails.productType)
                .build()
        )
        checkResult(result.billingResult)
        val productId = productDetails.productId
        // Matches the same type string that queryAllPurchases uses when it queries.
        if (productDetails.productType == "subs") {
            // An acknowledged subscription for this product is already owned
            if (result.purchasesList.any { it.isAcknowledged && it.products.contains(productId) }) {
                throw DuplicatePurchaseError
            }
            return result.purchasesList.firstOrNull { !it.isAcknowledged && it.products.contains(productId) }
        }
        return result.purchasesList.firstOrNull { it.products.contains(productId) }
    }

    @Deprecated("")
    suspend fun launchPurchase(
        activity: Activity,
        productId: String,
        createOrder: suspend () -> String,
        onPurchased: suspend (Boolean, String, String) -> Unit,
        offerToken: String?,
        retryTimes: Int
    ) {
        billingClient.isReady
        if (!billingClient.isReady) {
            connect()
        }
        // Product details are looked up under both types. If neither type returns this ID, the
        // product is unknown.
        val productDetails = queryAllPurchases(productId).firstOrNull { it.productId == productId }
            ?: throw ProductNotFoundError
        var purchase = queryPurchase(productDetails)
        // The order is created even when an existing purchase will be reused, and the call is
        // wrapped in retry(3).
        val orderNo = retry(3) { createOrder() }
        if (purchase == null) {
            // A null offerToken is passed as an empty string.
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken ?: "")
                .build()
            // The order number is handed to Google Play as obfuscated account and profile id
            val orderPayload = "{\"order_no\":\"$orderNo\"}"
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .setObfuscatedAccountId(orderPayload)
                .setObfuscatedProfileId(orderPayload)
                .setIsOfferPersonalized(true)
                .build()
            checkResult(billingClient.launchBillingFlow(activity, billingFlowParams))
            // Suspends until the listener emits the next purchase update. The first purchase that
            // lists the product is taken from it.
            val (updateResult, purchases) = purchaseEvents.first()
            checkResult(updateResult)
            purchase = purchases?.firstOrNull { it.products.contains(productDetails.productId) }
        }
        // Also reached when the update holds no purchase for this product.
        if (purchase == null) {
            throw PurchaseNotFoundError
        }
        val purchaseToken = purchase.purchaseToken
        // optBoolean gives false when the key is absent, so such purchases take the consume path.
        // JSON that cannot be parsed is reported as PurchaseNotFoundError.
        val autoRenewing = try {
            JSONObject(purchase.originalJson).optBoolean("autoRenewing")
        } catch (e: Exception) {
            throw PurchaseNotFoundError
        }
        // Non-renewing purchases are consumed, renewing ones are acknowledged
        val result = if (!autoRenewing) {
            billingClient.consumePurchase(
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            ).billingResult
        } else {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            )
        }
        // Handled here rather than by checkResult. Any failure other than a cancel raises
        // PurchaseAcknowledgeError, whose bean carries the order number, token and product ID.
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> Unit
            BillingClient.BillingResponseCode.USER_CANCELED -> throw UserCancelledPurchaseError
            else -> throw PurchaseAcknowledgeError(GooglePurchaseBean(false, orderNo, purchaseToken, productId))
        }
        // Runs only after consume or acknowledge returned OK, and is retried up to retryTimes.
        retry(retryTimes) { onPurchased(autoRenewing, orderNo, purchaseToken) }
    }

    /**
     * Queries "subs" first and then "inapp". A non-OK result for either type throws, and a null
     * list counts as empty.
     */
    private suspend fun queryAllPurchases(productId: String): List<ProductDetails> =
        arrayOf("subs", "inapp").map {
            billingClient.queryProductDetails(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(it)
                                .build()
                        )
                    )
                    .build()
            ).apply { checkResult(billingResult) }.productDetailsList ?: emptyList()
        }.flatten()

    /**
     * Does not connect first. Every exception is swallowed, so null means either a failed query or
     * no matching product.
     */
    suspend fun getProductDetails(productId: String, isSubscription: Boolean): ProductDetails? {
        try {
            val result = billingClient.queryProductDetails(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(if (isSubscription) "subs" else "inapp")
                                .build()
                        )
                    )
                    .build()
            )
            val productDetailsList = result.productDetailsList
            checkResult(result.billingResult)
            if (productDetailsList != null) {
                // Returned only after checkResult passed, and holds the first match if there are
                // several.
                return productDetailsList.firstOrNull()
            }
        } catch (e: Exception) {
        }
        return null
    }
}
