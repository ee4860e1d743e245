package soundboard

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ellerix.common.utils.getMimeType
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Receives the thumbnail that Glide downloaded for [url] and resumes [cont] with the file and its
 * media type. Glide's cache file has no extension, so the type is read from the url. A failed
 * download resumes with null to null, as a missing thumbnail.
 */
class ThumbnailTarget(
    private val cont: CancellableContinuation<Pair<File?, MediaType?>>,
    private val url: String,
) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        if (cont.isActive) cont.resume(resource to getMimeType(url)?.toMediaType())
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (cont.isActive) cont.resume(null to null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
