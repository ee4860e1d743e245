/*
 * Identifies one special icon by library type, category and item id.
 */
package com.ellerix.pc_controller.bean

data class SpecialIconRequest(
    val libType: Int,
    val categoryId: String,
    val id: String
)
