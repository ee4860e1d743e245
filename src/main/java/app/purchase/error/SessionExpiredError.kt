/*
 * Message-less IllegalAccessException singleton, like the other access errors outside
 * PurchaseException.
 */
package app.purchase.error

object SessionExpiredError : IllegalAccessException()
