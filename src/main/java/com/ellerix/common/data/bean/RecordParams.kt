/*
 * Icon type and optional icon hash, parsed from a recording's JSON parameter string.
 */
package com.ellerix.common.data.bean

import com.ellerix.common.utils.IconPathType

data class RecordParams(
    @IconPathType
    val iconType: Int,
    var iconHash: String?
)
