/*
 * Builds the membership networking stack: an HTTP client that signs requests with the stored
 * token, a lazily created remote data source, and session and subscription repositories that
 * receive this client. On construction it watches the user state on the main scope, fetching
 * membership when a user appears and clearing the saved member when it turns null. It also
 * registers a listener that logs out on the session-expiry codes. Instances come from the nested
 * builder, which supplies the signer, refresh hook and device ID.
 */
package app.retry

import android.app.Application
import android.content.Context
import android.provider.Settings
import api.request.signing.SigningInterceptor
import app.membership.request.TouristsRepository
import billing.MemberRepository
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.repository.SubscriptionRepository
import kotlinx.coroutines.CompletableDeferred
import retrofit.RetrofitClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl

class MembershipClient internal constructor(
  val context: Context,
  val appId: String,
  val appSecret: String,
  val signer: (String) -> String,
  val onRefresh: (String, CompletableDeferred<String>) -> Unit,
  val deviceIdProvider : () -> String,
) {
  val  scope = MainScope()

  val debugEnabled = false

  val localStore = MemberRepository(context)


   val orderApiUrl : String = "https://orderapi.vendor.example"

  internal val httpClient =
    RetrofitClient.Builder()
      .apply {
        addInterceptor(
            SigningInterceptor({ localStore.readTokenBlocking() }, { appSecret.toHttpUrl() }))
        debug(false)
      }
      .baseUrl(orderApiUrl)
      .build()

  val remoteDataSource: MembershipRemoteDataSource by lazy {
    httpClient.create()
  }

  /**
   * Both repositories receive this mid-construction, so anything they read in their own
   * constructors that is declared below, such as language, is not yet initialized.
   */
  val sessionManager = TouristsRepository(this)

  val repository = SubscriptionRepository(this)

  init {
    // 提前创建远程数据源
    remoteDataSource
    remoteDataSource
  }

  var language: String = "EN"

  init {

    scope.launch {
      // distinctUntilChanged drops repeated equal users, and collectLatest cancels an unfinished
      // fetchMember when a new state arrives.
      sessionManager.userState.distinctUntilChanged().collectLatest { user ->
        if (user != null) {
          // 检测到登录，立即拉取会员
          sessionManager.fetchMember()
        } else {
          //   退出登录，清理本地会员数据
          localStore.saveMember(null)
        }
      }
    }

    // Automatically logout on session-expired responses
    httpClient.addRequestListener(LogoutOnErrorListener(this))

  }

  /** Wipe session cache and cancel any in-flight member fetch. */
  fun logout() {
    // Runs asynchronously on the main scope, so logout returns before the job is cancelled and the
    // store is cleared.
    scope.launch {
      sessionManager.currentJob?.cancel()
      localStore.clearAll()
    }
  }

  /** Configuration values for the membership client. */
  class MembershipClientBuilder(private val context: Application) {



    /**
     * Applied as an extension on the raw token in build; when null, the token passes through
     * unchanged.
     */
    internal var tokenTransform: (String.() -> String)? = null

    internal var onRefresh: ((oldT: String, newT: CompletableDeferred<String>) -> Unit)? = null


    internal var appId = ""

    /**
     * Fixed in the builder and passed to the client, where the signing interceptor parses it as a
     * URL.
     */
    private val appSecret = "https://account.example"

    /** Defaults to the Android device ID. */
    var deviceIdProvider: () -> String = {
      Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /** The client with these values; no transform or refresh hook configured means none runs. */
    fun build(): MembershipClient {
      // Copied into locals so the client's lambdas keep the values set at build time; later
      // changes to the builder do not reach an existing client.
      val transform = tokenTransform
      val refresh = onRefresh
      return MembershipClient(
        context,
        appId,
        appSecret,
        { token -> if (transform == null) token else token.transform() },
        { oldToken, newToken -> refresh?.invoke(oldToken, newToken) },
        deviceIdProvider,
      )
    }

  }

}
