/*
 * Runs a feedback form with two text inputs and an optional picked image. The action button is
 * enabled only when both inputs have text, and this is checked again after every edit. The primary
 * input is capped at 200 characters, not counting CR or LF. The image picker's result goes to
 * FeedBackResultCallback, while copyPickedImage fills imagePath and loadingDialog. The view
 * model's submitting and submitStatus LiveData drive the loading and toast observers.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.banner.NavClickListener
import app.base.BaseActivity
import com.ellerix.magicmic.R
import app.databinding.EditFormBinding
import app.feedback.FeedbackViewModel
import listeners.ActionClickListener
import listeners.DispatchClickListener
import listeners.TaskClickListener
import purchase.FeedBackLoadingObserver
import purchase.FeedBackResultCallback
import purchase.FeedBackToastObserver
import purchase.LiveDataObserver
import purchase.ResetPswObserver
import soundboard.ui.FeedBackDialog
import java.util.regex.Pattern

class FeedBackActivity : BaseActivity<EditFormBinding>() {
    /**
     * registerForActivityResult must be called before the activity is STARTED. Running it in a
     * field initializer meets that rule.
     */
    val imagePickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FeedBackResultCallback(this, 0)::onActivityResult
    )
    val imagePickListener: View.OnClickListener =
        View.OnClickListener {
            val galleryPickRequest =
                Intent().apply {
                    action = Intent.ACTION_OPEN_DOCUMENT
                    type = "image/*"
                }
            imagePickLauncher.launch(galleryPickRequest)

        }
    /**
     * The text starts with three spaces. The ImageSpan over index 0 to 1 draws the drawable in
     * place of the first space. It is lazy because resources are only ready once the activity is
     * attached.
     */
    val hintText: SpannableString by lazy {
        SpannableString("   ${getString(R.string.large_file_tip)}").apply {
            // 调整图片大小
            val drawable = resources.getDrawable(R.drawable.ic_error_primary)
            val imageWidth = resources.getDimensionPixelSize(R.dimen.panding_size_10)
            // The same size is used for width and height, so the icon is square.
            drawable.setBounds(0, 0, imageWidth, imageWidth) // 设置图片边界

            // 在 hintText 开头添加图片
            setSpan(
                ImageSpan(drawable),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }

    }

    var loadingDialog: FeedBackDialog? = null
    /**
     * copyPickedImage writes this from the cached copy of the picked image. A null or empty value
     * means no image is shown.
     */
    var imagePath: String? = null

    val viewModel by lazy {
        ViewModelProvider(this)[FeedbackViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        vb.toolbar.setLeftOnClick(ActionClickListener(this, 4))
        vb.endIcon.setOnClickListener (imagePickListener)
        vb.startIcon.setOnClickListener(NavClickListener(this, 3))
        // This sets the starting state, so the button is disabled while both inputs are empty.
        updateSubmitButton()
        vb.actionButton.setOnClickListener(DispatchClickListener(this, 2))
        vb.secondaryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                updateSubmitButton()
                if (!s?.toString().isNullOrEmpty()) {
                    vb.secondaryInput.isSelected = false
                }
            }
        })

        vb.primaryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // For example, 201 characters that include 2 line breaks count as 199 and are
                // kept. 201 characters with no line breaks lose their last character. setText
                // calls this watcher again, and trimming repeats until the count is no more than
                // 200.
                if (s == null) return
                try {
                    // 不计回车和换行符，超过200字时删掉最后一个字符
                    val pattern = Pattern.compile("\r|\n")
                    val matcher = pattern.matcher(s)
                    val temp = matcher.replaceAll("")
                    if (temp.length > 200) {
                        vb.primaryInput.setText(s.subSequence(0, s.length - 1))
                        vb.primaryInput.setSelection(s.length - 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
                if (!s?.toString().isNullOrEmpty()) {
                    vb.primaryInput.isSelected = false
                }
            }

        })
        vb.root.setOnClickListener(TaskClickListener(this, 3))

        // The loading observer is wrapped in ResetPswObserver with flag 0.
        viewModel.submitting.observe(
            this,
            ResetPswObserver(FeedBackLoadingObserver(this),0)
        )


        // Each submitStatus value is cast to Boolean. A value of any other type throws
        // ClassCastException.
        viewModel.submitStatus.observe(this,
            LiveDataObserver(0) { FeedBackToastObserver(this)(it as Boolean) }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a still-showing dialog from outliving its window. Setting the
        // field to null drops the reference.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun inflateBinding(): EditFormBinding {
        return EditFormBinding.inflate(layoutInflater)
    }


        /**
         * Both fields must contain text. Whitespace counts as text.
         */
        fun updateSubmitButton() {
            vb.actionButton.isEnabled =
                !vb.secondaryInput.text?.toString().isNullOrEmpty() &&
                        !vb.primaryInput.text?.toString().isNullOrEmpty()
        }
    }
