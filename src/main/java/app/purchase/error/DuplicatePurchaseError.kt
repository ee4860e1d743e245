/*
 * Singleton PurchaseException whose fixed message reports a duplicate purchase.
 */
package app.purchase.error

object DuplicatePurchaseError : PurchaseException("重复购买")
