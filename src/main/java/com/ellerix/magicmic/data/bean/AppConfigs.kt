package com.ellerix.magicmic.data.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.ellerix.membership.api.bean.SKUBean

/**
 * App settings: the bundled app_configs.json and the backend's app config answer. skuList is the
 * product list the purchase page shows before the server's list arrives.
 */
@Keep
data class AppConfigs(
    @JSONField(name = "sku_list") val skuList: List<SKUBean>?
)
