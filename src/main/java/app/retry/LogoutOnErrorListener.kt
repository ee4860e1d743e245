/*
 * On each response whose parsed data is an API wrapper, codes 401, 402 and 405 log the client out
 * and report a matching login status to the session listener, if one is set. Other codes and
 * non-API data are ignored.
 */
package app.retry

import app.membership.request.LoginStatus
import com.mfccgroup.android.httpclient.adapter.API
import app.listener.RequestListener
import okhttp3.Request

class LogoutOnErrorListener(
  private val client : MembershipClient,
): RequestListener {
  override fun <Data : Any?> onResponse(
    request: Request,
    data: Data,
  ) {
    if (data is API<*>) {
      when (data.code) {
        401 -> {
          // logout only launches a coroutine, so the listener may be told before the local store
          // is cleared.
          client.logout()
          client.sessionManager.listener?.let {
            it(LoginStatus.LOGIN_INVALID)
          }
        }

        402 -> {
          client.logout()
          client.sessionManager.listener?.let {
            it(LoginStatus.LOGIN_OUT_BY_OTHER)
          }
        }

        405  -> {
          client.logout()
          client.sessionManager.listener?.let {
            it(LoginStatus.LOGIN_OUT_BY_CHANGE_PASSWORD)
          }
        }

      }
    }
  }
}
