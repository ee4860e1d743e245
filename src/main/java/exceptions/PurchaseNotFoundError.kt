package exceptions

import app.purchase.error.PurchaseException

/**
 * The billing flow ended without a purchase of the product, or the purchase could not be read.
 */
object PurchaseNotFoundError : PurchaseException("Purchase not found")
