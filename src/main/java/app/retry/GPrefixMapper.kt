/*
 * Prepends a lowercase "g" to any string, so "abc" becomes "gabc".
 */
package app.retry

object  GPrefixMapper : (String) -> String {
  override fun invoke(value: String): String {
    return "g$value"
  }
}
