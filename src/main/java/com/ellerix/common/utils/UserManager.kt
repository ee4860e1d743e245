/*
 * Holds one shared membership client and exposes its session manager's user, tourist and member
 * state, both as suspend lookups and as combined flows. The first access to the object starts a
 * coroutine that watches user state and logs in as a tourist whenever the user is null and no
 * tourist session exists. VIP status comes from the member permission when one is present,
 * otherwise from the tourist permission. A map of deferreds keyed by URL lets a caller wait until
 * completableDeferred is called for that URL.
 */
package com.ellerix.common.utils

import android.app.Application
import android.provider.Settings
import app.retry.MembershipClient
import app.route.AppContextHolder
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.MemberPermissionBean
import com.ellerix.membership.api.bean.UserBean
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * VIP when a permission id is set and status is not 6; an empty id gives false whatever the
 * status.
 */
fun MemberPermissionBean.isCurVip() = (permissionId.isNotEmpty() && status != 6)

object UserManager {
    private const val TAG = "UserManager"
    // Waiters keyed by URL; completableDeferred(url) completes the matching entry with an empty
    // string and then removes it.
    val completableDeferredMap = ConcurrentHashMap<String, CompletableDeferred<String>>()
    // Created on first access by ClientFactory, which needs AppContextHolder to already hold a
    // context.
    val client: MembershipClient by lazy(ClientFactory)

    init {
        // Collects for the life of the process in GlobalScope; distinctUntilChanged means repeated
        // equal user values are handled only once.
        GlobalScope.launch {
            client.sessionManager.userState.distinctUntilChanged().collect { userBean: UserBean? ->
                MyLog.d(TAG, "userFlow = ${userBean}")
                when (userBean) {
                    null -> {
                        // Only a null user with no tourist session triggers a tourist login; a
                        // non-null user falls through the when and does nothing.
                        if (!isTouristLogin()) {
                            loginTourist()
                        }
                    }
                }
            }
        }
    }

    // The tourist permission is checked only when the member state or its permission is null. The
    // flow emits only when the VIP result actually changes.
    val userVipFLow = combine(client.sessionManager.memberState, client.sessionManager.touristState) { userPermission, touristPermission ->
        when {
            userPermission != null && userPermission.permission != null -> {
                userPermission.permission.isCurVip()
            }
            touristPermission != null && touristPermission.permission != null -> {
                touristPermission.permission.isCurVip()
            }
            else -> false
        }
    }.distinctUntilChanged()
    // True while either a member state or a tourist state is present, emitted only on change.
    val loginStateFlow =
        combine(client.sessionManager.memberState, client.sessionManager.touristState) { userPermission, touristPermission ->
            userPermission != null || touristPermission != null
        }.distinctUntilChanged()

    fun getDeviceCode(): String {
        return Settings.Secure.getString(
            AppContextHolder.context().contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    // Sums the character codes of the device id, so "ab" gives 97 + 98 = 195; different ids can
    // produce the same sum.
    fun getDeviceCodeNumber(): Int {
        var deviceCodeNumber: Int = 0
        for ((_, ch) in getDeviceCode().withIndex()) {
            deviceCodeNumber += ch.code
        }
        return deviceCodeNumber
    }

    // Maps the default locale's language code to the client's language names for zh, ko and ja;
    // any other code, such as "en", passes through unchanged, and every zh locale maps to
    // ChineseTW whatever its region.
    fun MembershipClient.updateLocaleLanguage() {
        val language = Locale.getDefault()
        val displayLanguage = language.displayLanguage
        MyLog.i("language: $displayLanguage")
        var code = language.language
        MyLog.i("language code: $code")
        code = when (code) {
            "zh" -> "ChineseTW"
            "ko" -> "Korean"
            "ja" -> "Japanese"
            else -> {
                code
            }
        }
        this.language = code
    }

    // Unknown URLs return at once; after completion the entry is removed, so a second call for the
    // same URL does nothing.
    fun completableDeferred(url: String) {
        if (!completableDeferredMap.containsKey(url)) {
            return
        }
        MyLog.d(TAG, "mUrl = $url")
        val completableDeferred = completableDeferredMap.let {
            it[url]
        }
        MyLog.d(TAG, "completableDeferred == null = ${completableDeferred == null}")
        completableDeferred?.complete("")
        completableDeferredMap.remove(url)
    }

    // Reads the first value of the user state; null when no user is signed in.
    suspend fun token(): String? =
        client.sessionManager.userState.first()?.token


    /**
     * 获取currentUser
     */
    suspend fun getCurrentUser(): UserBean? = client.sessionManager.userState.first()

    /**
     * 获取游客信息
     */
    suspend fun getCurrentTourist() = client.sessionManager.touristState.first()

    /**
     *  获取currentUser member
     */

    suspend fun getCurrentUserMember(): MemberBean? = client.sessionManager.memberState.first()

    /**
     * 判断用户是否登录
     * 游客和登录用户都算
     */

    suspend fun isLogin(): Boolean {
        // A signed-in user is checked first, so the tourist state is only read when no user is
        // present.
        return isUserLogin() || isTouristLogin()
    }


    /**
     * 判断是否登录
     */
    suspend fun isUserLogin(): Boolean {
        return getCurrentUser() != null
    }

    /**
     * 是否是游客身份
     */
    suspend fun isTouristLogin(): Boolean {
        return getCurrentTourist() != null
    }


    /**
     * 游客登录
     */
    suspend fun loginTourist() =
        client.sessionManager.loadTouristsInfoForUser(client.deviceIdProvider.invoke())


    /**
     * @param forceRequestNew 是否强制请求最新
     */
    suspend fun isVip(forceRequestNew: Boolean = false): Boolean {
        // Checks a signed-in user before a tourist; with forceRequestNew the matching state is
        // refreshed before its permission is read. No session or a missing permission gives false.
        when {
            isUserLogin() -> {
                if (forceRequestNew) {
                    client.sessionManager.fetchMember()
                }
                return getCurrentUserMember()?.permission?.run {
                    isCurVip()
                } ?: false

            }
            isTouristLogin() -> {
                if (forceRequestNew) {
                    client.sessionManager.loadTouristsInfo(client.deviceIdProvider.invoke())
                }
                return getCurrentTourist()?.permission?.run {
                    isCurVip()
                } ?: false
            }
        }
        return false
    }
}

/**
 * Builds the membership client from the app context, with the builder's app id, secret and device
 * id.
 */
private object ClientFactory : () -> MembershipClient {
    /**
     * Called only through the lazy delegate of UserManager.client, so it runs at most once.
     */
    override fun invoke(): MembershipClient =
        MembershipClient.MembershipClientBuilder(AppContextHolder.context().applicationContext as Application).build()
}
