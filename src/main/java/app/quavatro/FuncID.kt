/*
 * Identifies one function by library type, category, id and optional hash.
 */
package app.quavatro

data class FuncID(
    val libType: Int,
    val categoryId: String,
    val id: String,
    val hash: String?
)
