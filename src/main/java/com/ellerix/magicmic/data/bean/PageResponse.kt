/*
 * Holds one page of items with its page number, page size and size.
 */
package com.ellerix.magicmic.data.bean

data class PageResponse<T>(
    val list: List<T>,
    val currentPage: Int,
    val quantityPerPage: Int,
    val size: Int
)
