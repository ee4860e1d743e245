/*
 * PurchaseException whose fixed message reports a failed Google order confirmation; purchaseBean
 * is not kept as a property.
 */
package app.purchase.error

import com.ellerix.membership.api.bean.GooglePurchaseBean

class GoogleOrderConfirmError(purchaseBean:GooglePurchaseBean) : PurchaseException("谷歌订单确认失败")
