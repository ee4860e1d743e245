/*
 * PurchaseException, built fresh each time, whose fixed message reports a Google payment client
 * connection error.
 */
package app.purchase.error

class ClientConnectionError : PurchaseException("谷歌支付客户端连接异常")
