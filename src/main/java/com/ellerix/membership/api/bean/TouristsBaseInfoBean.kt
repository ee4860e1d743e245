package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * report-data answer: the tourist code the server gave this device.
 */
@Keep
data class TouristsBaseInfoBean(
    @JSONField(name = "tourists_code") val touristsCode: String?
)
