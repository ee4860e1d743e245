/*
 * IllegalAccessException whose message getter returns the string given at construction.
 */
package app.purchase.error

class MessageAccessException(override val message: String) : IllegalAccessException()
