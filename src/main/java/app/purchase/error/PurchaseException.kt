/*
 * Base purchase error; message is final, so subclasses cannot override it, and is also passed to
 * Exception.
 */
package app.purchase.error

open class PurchaseException(final override val message: String) : Exception(message)
