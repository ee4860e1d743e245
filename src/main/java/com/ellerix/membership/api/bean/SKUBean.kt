package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * One product of the sku-list. automaticallySubscribe 1 is a subscription, else a one-time
 * product; licenseID tells the period ("1" month, "2" year, "3" quarter, "6" lifelong).
 */
@Keep
data class SKUBean(
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "name") val name: String,
    @JSONField(name = "content") val content: String?,
    @JSONField(name = "feature_id") val featureID: String?,
    @JSONField(name = "product_name") val productName: String?,
    @JSONField(name = "automatically_subscribe") val automaticallySubscribe: Int,
    @JSONField(name = "buy_url") val buyUrl: String?,
    @JSONField(name = "is_hot") val isHot: Int,
    @JSONField(name = "buy_list") val buyList: List<BuyBean>,
    @JSONField(name = "all_child_sku") val allChildSku: List<ChildSKUBean>?,
    @JSONField(name = "license_id") val licenseID: String?,
    @JSONField(name = "exclude_data") val excludeData: ExcludeDataBean?
)
