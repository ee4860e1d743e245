package com.ellerix.common.data.bean

// 分页结果
data class PageResponse<T>(
    val list: List<T>,  //真正结果
    val currentPage: Int,
    val quantityPerPage: Int,
    val size: Int
)
