package app.feedback

import app.audio.api.SupportApi
import app.common.XorCodec
import app.web.ApiClientHolder
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Sends one feedback question to the helpdesk: the picked picture first (when there is one), then
 * the question with the user's email and text. submitting is true for the whole run; submitStatus
 * gets true when the question was accepted, false on any failure.
 */
class SubmitFeedbackTask(
    private val viewModel: FeedbackViewModel,
    private val imagePath: String?,
    private val content: String,
    private val email: String
) {
    suspend fun invoke() {
        viewModel.submitting.postValue(true)
        val succeed = try {
            val api = ApiClientHolder.getClient().retrofit.create(SupportApi::class.java)
            val file = imagePath?.let { File(it) }?.takeIf { it.exists() }
            val picture = if (file == null) "" else {
                val part = MultipartBody.Part.createFormData(
                    "file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
                )
                api.uploadSupportFile(sign(file.name), part)
            }
            // The uploaded picture's reference is appended to the text so the helpdesk shows it
            // with the question.
            val text = if (picture.isEmpty()) content else "$content\n$picture"
            val productName = PRODUCT_NAME
            val reply = api.addSupportQuestion(
                email,
                text,
                sign(email + text),
                productName,
                QUESTION_TYPE,
                UserManager.client.appId,
                productName + " " + QUESTION_TYPE
            )
            MyLog.d("SubmitFeedbackTask", "addSupportQuestion: $reply")
            true
        } catch (e: Exception) {
            MyLog.d("SubmitFeedbackTask", "submit failed: $e")
            false
        }
        viewModel.submitting.postValue(false)
        viewModel.submitStatus.postValue(succeed)
    }

    /** MD5 (upper-case hex) of the signed value and the helpdesk key, as the form's sign field. */
    private fun sign(value: String): String =
        XorCodec.toHex(XorCodec.md5Bytes("$value&key=$SUPPORT_SIGN_KEY")).uppercase()

    companion object {
        const val PRODUCT_NAME = "MagicMic"
        const val QUESTION_TYPE = "Feedback"
        /** The helpdesk signing key; the real key is configured for release builds. */
        const val SUPPORT_SIGN_KEY = "YOUR_SUPPORT_SIGN_KEY"
    }
}
