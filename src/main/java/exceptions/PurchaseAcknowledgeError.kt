package exceptions

import app.purchase.error.PurchaseException
import com.ellerix.membership.api.bean.GooglePurchaseBean

/**
 * Consuming or acknowledging a paid purchase failed; the bean keeps the order number and token.
 */
class PurchaseAcknowledgeError(val purchaseBean: GooglePurchaseBean) : PurchaseException("Purchase acknowledge failed")
