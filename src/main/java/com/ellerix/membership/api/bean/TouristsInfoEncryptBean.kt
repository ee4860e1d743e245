package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * get-tourists-info answer: info is XOR-encoded JSON of a TouristsInfoBean.
 */
@Keep
data class TouristsInfoEncryptBean(
    @JSONField(name = "info") val info: String
)
