/*
 * Reports the connection type by asking ConnectivityManager on every call; nothing is cached.
 */
package com.ellerix.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.route.AppContextHolder

/** The device's current network connection. */
object NetworkMonitor {

    enum class NetworkState { Disconnected, Wifi, Cellular, Other }

    fun getCurrentNetworkState(): NetworkState {
        val manager = AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the state is Disconnected.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkState.Disconnected
        // A connected network without internet capability also counts as Disconnected.
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return NetworkState.Disconnected
        // Wi-Fi is tested first, so a network with both transports reports Wifi; any other
        // transport falls to Other.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.Wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.Cellular
            else -> NetworkState.Other
        }
    }
}
