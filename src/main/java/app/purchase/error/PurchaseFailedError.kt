/*
 * PurchaseException with a fixed purchase-failed message, constructed fresh on each use.
 */
package app.purchase.error

class PurchaseFailedError : PurchaseException("购买失败")
