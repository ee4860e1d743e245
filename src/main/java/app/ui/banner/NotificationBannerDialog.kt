/*
 * Shows a top-anchored banner card, 330dp wide, whose texts, icons, colors and top margin come
 * from a ViewSettings built once in the constructor by applying the caller's lambda to the
 * defaults. show() copies those settings into the views before each display, while onCreate sets
 * the window's size, position, transparent background and animation. The banner can be dismissed
 * by back or by tapping outside it.
 */
package app.ui.banner

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.ellerix.common.R
import com.ellerix.lib_recorder.RecordingActivity
import databinding.NotificationBannerBinding
import androidx.viewbinding.ViewBindings

class NotificationBannerDialog(activity: RecordingActivity, updateSettings: ViewSettings.() -> Unit) : Dialog(activity) {

    /**
     * Lazy, and the first access is in show() before super.show() triggers onCreate, so inflation
     * happens on the first show() call.
     */
    private val binding: NotificationBannerBinding by lazy {
        inflateBinding()
    }

    /**
     * Private and fixed after construction, so every show() renders the same content.
     */
    private val settings: ViewSettings = ViewSettings().apply(updateSettings)

    // Inflates the layout and binds its child views, failing on the first one that is missing.
    private fun inflateBinding(): NotificationBannerBinding {
        val view = layoutInflater.inflate(R.layout.dialog_notification_banner, null, false)
        var id = R.id.cv
        val cv = ViewBindings.findChildViewById<CardView>(view, id)
        if (cv != null) {
            id = R.id.iv_big
            val ivBig = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivBig != null) {
                id = R.id.iv_small
                val ivSmall = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivSmall != null) {
                    id = R.id.tv_content
                    val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvContent != null) {
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvTitle != null) {
                            return NotificationBannerBinding(view as FrameLayout, cv, ivBig, ivSmall, tvContent, tvTitle)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setGravity(Gravity.TOP)
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.width =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 330f, context.resources.displayMetrics).toInt()
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.dialog_anim_top)
        }
        // Only the title is drawn fake-bold.
        binding.tvTitle.paint.isFakeBoldText = true
    }

    override fun show() {
        // Requires the card's layout params to be MarginLayoutParams, otherwise the cast inside
        // updateLayoutParams throws.
        binding.cv.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = settings.marginTop }

        // A blank title hides the view and skips the text, size and color updates; textSize is
        // applied in sp, so the default 13f becomes 13sp.
        binding.tvTitle.isVisible = settings.titleText.isNotBlank().also {
            if (it) {
                binding.tvTitle.text = settings.titleText
                binding.tvTitle.textSize = settings.titleTextSize
                binding.tvTitle.setTextColor(settings.titleTextColor)
            }
        }

        binding.tvContent.isVisible = settings.contentText.isNotBlank().also {
            if (it) {
                binding.tvContent.text = settings.contentText
                binding.tvContent.textSize = settings.contentTextSize
                binding.tvContent.setTextColor(settings.contentTextColor)
            }
        }

        // A null smallIcon hides the view; smallIconSize is applied in pixels only when an icon is
        // set, and a null size leaves the layout's own size.
        binding.ivSmall.isVisible = null != settings.smallIcon.also {
            if (null != it) {
                binding.ivSmall.setImageDrawable(it)
                settings.smallIconSize?.let { size ->
                    binding.ivSmall.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        width = size.width
                        height = size.height
                    }
                }
            }
        }

        // The big icon gets no size override and keeps the layout's dimensions.
        binding.ivBig.isVisible = null != settings.bigIcon.also {
            if (null != it) {
                binding.ivBig.setImageDrawable(it)
            }
        }

        binding.cv.setCardBackgroundColor(settings.backgroundColor)
        // The radius is in pixels, so the default 0f gives square corners.
        binding.cv.radius = settings.backgroundCornerRadius

        super.show()
    }
}
