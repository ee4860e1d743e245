package app.feedback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import app.route.AppContextHolder

/**
 * Base of the account screens' view models (login, reset password). The companion answers whether
 * the device has a usable network before a request is sent.
 */
open class BaseViewModel : ViewModel() {

    companion object {
        /** True when the active network can reach the internet (Wi-Fi, mobile or any other). */
        fun isNetworkAvailable(): Boolean {
            val manager = AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
