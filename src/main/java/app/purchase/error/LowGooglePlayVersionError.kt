/*
 * Singleton PurchaseException whose fixed message says the phone's Google payment version is too
 * low.
 */
package app.purchase.error

object LowGooglePlayVersionError : PurchaseException("手机谷歌支付版本过低")
