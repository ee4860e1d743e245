package app.feedback

import androidx.lifecycle.ViewModel
import app.audio.api.AudioApi
import app.web.ApiClientHolder
import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The email form of the desktop-app guide: checks the address and asks the server to mail the
 * download link to it.
 */
class EmailCheckViewModel : ViewModel() {

    /**
     * Returns (true, null) when the link was sent; (false, tip) when the address is malformed, the
     * tip being the message to show under the field; (false, null) when the request failed.
     */
    suspend fun checkEmail(email: String): Pair<Boolean, Int?> {
        val address = email.trim()
        if (!Pattern.compile("^[a-z0-9A-Z+\\-._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$")
                .matcher(address).matches()
        ) {
            return false to R.string.tip_feedback_incorrect_email
        }
        return try {
            val api = ApiClientHolder.getClient().retrofit.create(AudioApi::class.java)
            val body = JSONObject().put("email", address).toString()
                .toRequestBody("application/json".toMediaType())
            (api.sendDownloadLinkEmail(body).isSuccess()) to null
        } catch (e: Exception) {
            MyLog.d("EmailCheckViewModel", "send download link failed: $e")
            false to null
        }
    }
}
