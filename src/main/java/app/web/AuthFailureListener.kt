/*
 * Watches API responses and, for requests to the listed host, reports an invalid login to the
 * session listener when the response status is unauthorized or forbidden.
 */
package app.web

import app.membership.request.LoginStatus
import com.ellerix.common.net.AIResponse
import com.ellerix.common.utils.UserManager
import app.listener.RequestListener
import java.net.HttpURLConnection
import okhttp3.Request

class AuthFailureListener : RequestListener {

    companion object {
        val allowedHosts = listOf("https://voice-api.example")
    }

    val session = UserManager.client.sessionManager

    override fun <Data> onResponse(request: Request, data: Data) {
        allowedHosts.forEach {
            if (it.contains(request.url.host)) {
                if (data is AIResponse<*>) {
                    // An unauthorized or forbidden answer means the login is no longer valid
                    when (data.status) {
                        HttpURLConnection.HTTP_UNAUTHORIZED,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        -> {
                            // Nothing happens if no session listener is set.
                            session.listener?.invoke(LoginStatus.LOGIN_INVALID)
                        }
                    }
                }
            }
        }
    }
}
