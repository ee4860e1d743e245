/*
 * Calls the action with the stored sku, key and flag, ignoring the attempt number.
 */
package billing

class BooleanCallLambda(
    private val flag: Boolean,
    private val action: suspend (sku: String, sharedPrefKey: String, enable: Boolean) -> Unit,
    private val sku: String,
    private val key: String
) {
    suspend operator fun invoke(attempt: Int) {
        action(sku, key, flag)
    }
}
