/*
 * Looks up the device's IP country through a shared API client and can show a blocking dialog that
 * exits the app. isChinaRegion lazily registers the IP-location service in the client's service
 * map before calling it. Any exception is treated as "not China".
 */
package app.audio2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.audio.api.IpLocationApi
import app.ui.banner.CommonDialog
import app.web.ApiClientHolder

object RegionGuard {

    /** Set once a country code has been detected; later checks then return false. */
    private var blocked: Boolean = false

    /**
     * Checks whether the current IP is located in China.
     *
     * The second IP lookup is only used when the first one yields no country code.
     */
    suspend fun isChinaRegion(): Boolean {
        return try {
            if (blocked) return false
            val client = ApiClientHolder.getClient()
            // The service instance is created once and cached in the client's map; later calls
            // reuse it.
            if (!client.services.containsKey(IpLocationApi::class.java)) {
                client.services[IpLocationApi::class.java] =
                    client.retrofit.create(IpLocationApi::class.java) as Any
            }
            val fallbackIpLocation =
                (client.services[IpLocationApi::class.java] as IpLocationApi).getIpLocationFallback()
            // The two lookups read different JSON keys, "countryCode" and "country_code"; both are
            // lowercased before comparing.
            val countryCode = fallbackIpLocation?.getString("countryCode")?.lowercase() ?: run {
                val secondClient = ApiClientHolder.getClient()
                if (!secondClient.services.containsKey(IpLocationApi::class.java)) {
                    secondClient.services[IpLocationApi::class.java] =
                        secondClient.retrofit.create(IpLocationApi::class.java) as Any
                }
                val ipLocation =
                    (secondClient.services[IpLocationApi::class.java] as IpLocationApi).getIpLocation()
                ipLocation?.getString("country_code")?.lowercase()
            }
            val isChina = countryCode == "cn"
            // The flag is set for any detected code, not only "cn"; if both lookups give null, it
            // stays unset and the next call queries again.
            if (countryCode != null) blocked = true
            isChina
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The dialog cannot be cancelled by back press or outside touch, and its cancel button is
     * hidden. The only way out is the confirm button, which kills the process through
     * ExitAppAction.
     */
    fun showBlockedDialog(context: AppCompatActivity) {
        CommonDialog(context).apply {
            binding.tvContent.text = "抱歉，MagicMic因政策原因，在当前区域暂时无法使用，谢谢支持！"
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            binding.btnCancel.visibility = View.GONE
            setConfirmButtonText("确定") { ExitAppAction(this) }
            show()
        }
    }
}
