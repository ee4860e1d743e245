/*
 * Callbacks that NettyClient forwards for connection state, channel readiness and received
 * messages.
 */
package net.dalvinex.connection

interface ConnectionListener {
    fun onConnectionStateChanged(state: Boolean)
    fun onChannelReady()
    fun onMessageReceived(message: Any)
}
