/*
 * Keeps membership account data in step between a remote API and a local store. Sign-in and
 * registration save the returned user and clear the stored tourist record, and a member fetch
 * saves the member info. Tourist info and permissions arrive as encoded text that is decoded,
 * parsed as JSON and, for info, saved. Cached data is exposed as flows over the store's data
 * streams, and the latest permissions list is kept in a state flow. Tourist loads check stored
 * state through first(): two need a stored tourist record, and the user-based path needs no stored
 * user.
 */
package app.membership.request

import android.util.Log
import app.common.XorCodec
import app.retry.MembershipClient
import billing.MemberBeanFlow
import billing.TouristsInfoFlow
import billing.UserInfoFlow
import com.alibaba.fastjson.JSON
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.TouristsInfoBean
import com.ellerix.membership.api.bean.UserBean
import com.mfccgroup.android.httpclient.adapter.API
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class TouristsRepository(private val client: MembershipClient) {
    private val api = client.remoteDataSource
    private val clientId = client.appId
    private val dataStore = client.localStore

    /**
     * Each flow wraps a store data stream; the methods below read its current value with first(),
     * which suspends until the stream emits.
     */
    val userState = UserInfoFlow(dataStore.userStore.data)
    val memberState = MemberBeanFlow(dataStore.memberStore.data)
    val touristState = TouristsInfoFlow(dataStore.touristsStore.data)
    /**
     * Starts as null and is written only with a non-null list, so a failed or undecodable
     * permissions load keeps the previous value.
     */
    private val permissionsState = MutableStateFlow<List<PermissionBean>?>(null)
    var listener: ((MembershipEvent) -> Unit)? = null
    private val remote = RemoteSource()

    var currentJob: Job? = null

    /**
     * Without a stored tourist record this returns null and makes no request; otherwise a
     * successfully parsed result also replaces the stored record.
     */
    suspend fun loadTouristsInfo(userId: String): TouristsInfoBean? {
        if (touristState.first() == null) return null
        return remote.fetchTouristsInfo(userId)
    }

    suspend fun loadPermissions(type: Int, userId: String): List<PermissionBean>? {
        if (touristState.first() == null) return null
        val permissions = remote.fetchTouristsPermissions(type, userId)
        if (permissions != null) {
            permissionsState.value = permissions
        }
        return permissions
    }

    suspend fun fetchPermissions(type: Int): API<List<PermissionBean>> {
        val response = api.getPermissions(clientId, type, client.language)
        // Only successful data updates the permissions state; the whole response, failed or not,
        // is returned to the caller.
        response.dataOrNull?.let { permissionsState.value = it }
        return response
    }

    suspend fun signIn(phone: String, countryNo: String, verificationId: String): API<UserBean> {
        val result = api.login(phone, countryNo, verificationId, verificationId, clientId, client.language, "phone-app", 4)
        if (result.isSuccess) {
            // Clearing the tourist record after saving the user makes the tourist-gated loads
            // return null until a tourist record is saved again.
            dataStore.saveUser(result.dataOrNull)
            dataStore.saveTourists(null)
        }
        return result
    }

    suspend fun fetchMember(): API<MemberBean> {
        val response = api.getMemberInfo(clientId, null, "phone-app")
        if (response.isSuccess) {
            dataStore.saveMember(response.dataOrNull)
        }
        return response
    }

    suspend fun signInWithCredentials(
        email: String,
        password: String,
        androidId: String,
        deviceRegion: String,
        deviceModel: String?,
        deviceManufacturer: String
    ): API<UserBean> {
        val response = api.register(
            email, password, deviceManufacturer, deviceManufacturer,
            androidId, deviceRegion, clientId, client.language,
            deviceModel, "phone-app", client.language, "android"
        )
        if (response.isSuccess) {
            dataStore.saveUser(response.dataOrNull)
            dataStore.saveTourists(null)
        }
        return response
    }

    suspend fun loadTouristsInfoForUser(userId: String): TouristsInfoBean? {
        // This gate is the reverse of the tourist-gated loads: it proceeds only while no user is
        // stored.
        if (userState.first() != null) return null
        return remote.refreshTouristsInfo(userId, null)
    }

    private inner class RemoteSource {
        suspend fun fetchTouristsInfo(userId: String): TouristsInfoBean? {
            val response = api.getTouristsInfo(userId, client.language, clientId, "phone-app", "android")
            // Any exception from decoding or parsing is caught by runCatching and becomes null, so
            // only a parsed bean reaches saveTourists.
            return response.dataOrNull?.let { encrypted ->
                runCatching {
                    val decryptText = XorCodec.xorDecode(encrypted.info)
                    // The decoded text is logged only when debug output is enabled on the client.
                    if (client.debugEnabled) Log.d("LogInterceptor", "getTouristsInfo decryptText=$decryptText")
                    JSON.parseObject(decryptText, TouristsInfoBean::class.java)
                }.getOrNull()?.also { dataStore.saveTourists(it) }
            }
        }

        suspend fun fetchTouristsPermissions(type: Int, userId: String): List<PermissionBean>? {
            val response = api.getTouristsPermissions(
                userId, client.language, type, clientId, "phone-app", "android"
            )
            return response.dataOrNull?.let { encrypted ->
                runCatching {
                    val decryptText = XorCodec.xorDecode(encrypted.permissions)
                    if (client.debugEnabled) Log.d("LogInterceptor", "getTouristsPermission decryptText=$decryptText")
                    // The decoded permissions text is parsed as a JSON array; a parse failure
                    // becomes null through getOrNull.
                    JSON.parseArray(decryptText, PermissionBean::class.java)
                }.getOrNull()
            }
        }

        suspend fun refreshTouristsInfo(userId: String, token: String?): TouristsInfoBean? {
            val response = api.reportData(userId, client.language, token, clientId, "phone-app", "android")
            // Tourist info is fetched only after the report succeeds, and that fetch saves it; a
            // failed report returns null with no second request.
            return if (response.isSuccess) fetchTouristsInfo(userId) else null
        }
    }
}
