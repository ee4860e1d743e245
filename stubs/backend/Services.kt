// Part of the backend stand-in (see Backend.kt): IP location, the time server, the app config and
// the analytics endpoint.
package backend

import com.alibaba.fastjson.JSON
import java.io.File
import java.util.Base64

object Services {
    fun install() {
        // RegionGuard: ip-api.com answers countryCode, ipapi.co country_code
        Backend.route("GET /ip-api.com/json") { json(mapOf("status" to "success", "countryCode" to Backend.country.uppercase())) }
        Backend.route("GET /ipapi.co/json") { json(mapOf("country_code" to Backend.country.uppercase())) }
        // NetworkTimeUtils reads the Date header, which every answer carries
        Backend.route("GET /time.android.com") { text("") }
        // App.fetchAppConfig (repo.AccountApi.getAppConfig): the product list the purchase page starts with
        Backend.route("GET /apis.service.example/app/config") { api(mapOf("sku_list" to products())) }
        // mixpanel-java: form field data = Base64 of a JSON array of messages; "1" means accepted
        for (endpoint in listOf("track", "engage")) {
            Backend.route("POST /api.mixpanel.com/$endpoint") { call ->
                val data = String(Base64.getDecoder().decode(call.form["data"].orEmpty()), Charsets.UTF_8)
                JSON.parseArray(data).forEach {
                    val message = it as com.alibaba.fastjson.JSONObject
                    Backend.analytics.add(message)
                    Backend.log("analytics $endpoint: $message")
                }
                text("1")
            }
        }
    }

    /** The membership products (data/products.json). */
    fun products(): Any = JSON.parse(File(Backend.dataDir, "products.json").readText())
}
