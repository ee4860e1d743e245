/*
 * Message-less IllegalAccessException singleton, outside the PurchaseException hierarchy, shared
 * by every throw.
 */
package app.purchase.error

object AccountLockedError : IllegalAccessException()
