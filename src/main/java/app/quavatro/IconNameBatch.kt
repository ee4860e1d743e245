/*
 * Holds a mutable list of function IDs to be processed together.
 */
package app.quavatro

class IconNameBatch {
    val names = ArrayList<FuncID>()
}
