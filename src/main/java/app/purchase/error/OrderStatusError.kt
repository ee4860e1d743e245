/*
 * Singleton PurchaseException whose fixed message reports an abnormal order status.
 */
package app.purchase.error

object OrderStatusError : PurchaseException("订单状态异常")
