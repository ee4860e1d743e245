/*
 * Holds one child SKU parsed from JSON by fastjson; every field is nullable, so missing keys parse
 * as null, and the three func_type_N_value keys map to funcType1 to funcType3.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ChildSKUBean(
    @JSONField(name = "sku_id") val skuID: String?,
    @JSONField(name = "sku_name") val skuName: String?,
    @JSONField(name = "func_id") val funcID: String?,
    @JSONField(name = "func_name") val funcName: String?,
    @JSONField(name = "func_type_1_value")val funcType1: String?,
    @JSONField(name = "func_type_2_value")  val funcType2: String?,
    @JSONField(name = "func_type_3_value")   val funcType3: String?
)
