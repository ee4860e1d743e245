/*
 * Singleton PurchaseException whose fixed message says the user cancelled the purchase.
 */
package app.purchase.error

object UserCancelledPurchaseError : PurchaseException("用户取消购买")
