/*
 * Message-less IllegalAccessException singleton; one shared instance and stack trace for all
 * throws.
 */
package app.purchase.error

object DeviceLimitError : IllegalAccessException()
