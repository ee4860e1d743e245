/*
 * Holds the ordered list of release listeners attached to one view.
 */
package app.pooling

class ListenerHolder {
    val listeners = ArrayList<ViewReleaseListener>()
}
