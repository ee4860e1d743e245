package repo

import com.ellerix.magicmic.data.bean.AppConfigs
import com.mfccgroup.android.httpclient.adapter.API
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * App-level settings from the backend (client 1, ApiClientHolder), asked for once per start.
 */
interface AccountApi {

    /**
     * @param productCode the product's code on the backend
     * @param density screen density, trailing zeros stripped ("3", "2.75")
     * @param resolution screen size in dp, "w*h"
     * @param timezone whole hours of the raw UTC offset
     */
    @GET("https://apis.service.example/app/config")
    suspend fun getAppConfig(
        @Query("product_code") productCode: String,
        @Query("density") density: String,
        @Query("resolution") resolution: String,
        @Query("timezone") timezone: Int
    ): API<AppConfigs>
}
