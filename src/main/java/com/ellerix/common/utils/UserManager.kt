package com.ellerix.common.utils

import com.ellerix.membership.api.bean.MemberPermissionBean

/**
 * Needs a non-empty permissionId, and status 6 still excludes the entry.
 */
fun MemberPermissionBean.isCurVip() = (permissionId.isNotEmpty() && status != 6)
