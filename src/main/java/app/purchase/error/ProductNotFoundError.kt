/*
 * Singleton PurchaseException whose fixed message says the product does not exist.
 */
package app.purchase.error

object ProductNotFoundError : PurchaseException("商品不存在")
