/*
 * Bottom sheet for typing a name, either to create a soundboard (type 1) or to rename a sound
 * effect (type 2). The type arrives in the arguments set by Launcher.show. It shares
 * SoundboardViewModel with its parent fragment and sends the typed name through RenameJob on
 * click. It then reacts to CategoryResult events from playerEventFlow: loading events show
 * progress on the button, success dismisses the sheet, and failure stops the progress and shows
 * the message in hint.
 */
package soundboard.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ClickListener
import app.databinding.LoadingFormBinding
import app.route.BaseBottomSheet
import app.voice3.SoundboardViewModel
import app.voice3.SoundboardViewModel.CategoryResult.CreateFailed
import app.voice3.SoundboardViewModel.CategoryResult.CreateLoading
import app.voice3.SoundboardViewModel.CategoryResult.CreateSuccess
import app.voice3.SoundboardViewModel.CategoryResult.EditFailed
import app.voice3.SoundboardViewModel.CategoryResult.EditLoading
import app.voice3.SoundboardViewModel.CategoryResult.EditSuccess
import app.voice3.SoundboardViewModel.CategoryResult.RemoveLoading
import com.ellerix.magicmic.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NameEditFragment : BaseBottomSheet<LoadingFormBinding>() {

    /**
     * The view model is scoped to the parent fragment, so it and its event flow are shared with
     * the screen that opened this sheet. requireParentFragment throws if there is no parent.
     */
    val viewModel: SoundboardViewModel by viewModels({ requireParentFragment() })

    /*
     * 操作类型
     * 1:新建
     * 2:重命名
     */
    var type: Int = 0

    override fun createBinding(): LoadingFormBinding = LoadingFormBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        // Missing arguments leave type at 0, and a missing key also reads as 0. That gives an
        // empty footer and a click that calls nothing.
        arguments?.run { type = getInt("EXTRA_TYPE") }
        binding.run {
            footer.text = when (type) {
                1 -> getString(R.string.prompt_type_new_desc)
                2 -> getString(R.string.prompt_type_rename_se_desc)
                else -> ""
            }

            title.setOnClickListener(ClickListener(this@NameEditFragment, 2))
            input.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        binding.run {
                            // Empty input disables the confirm text, and any edit hides an earlier
                            // failure hint.
                            loadingText.isEnabled = editable.toString().isNotEmpty()
                            hint.isGone = true
                        }
                    }
                })
            }
            loadingText.setOnClickListener {
                val name = input.text.toString()
                // The name is read when the button is clicked and passed on exactly as typed, with
                // no trimming.
                lifecycleScope.launch { RenameJob(this@NameEditFragment, name)() }
            }
        }

        // 监听新建/重命名结果
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the sheet is at least STARTED. collectLatest
            // cancels the handling of an older event when a newer one arrives.
            viewModel.playerEventFlow.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collectLatest {
                when (it) {
                    // Any of the three loading events shows progress, whichever operation started
                    // it.
                    CreateLoading, EditLoading, RemoveLoading -> {
                        binding.loadingText.setLoading(true)
                    }
                    is CreateSuccess -> {
                        dismiss()
                    }
                    is CreateFailed -> {
                        binding.loadingText.setLoading(false)
                        // Failures carry a string resource id, and the hint showing it is hidden
                        // again by the next edit.
                        binding.hint.setText(it.msgRes)
                        binding.hint.isVisible = true
                    }
                    is EditSuccess -> {
                        dismiss()
                    }
                    is EditFailed -> {
                        binding.loadingText.setLoading(false)
                        binding.hint.setText(it.msgRes)
                        binding.hint.isVisible = true
                    }
                    else -> Unit
                }
            }
        }
    }

    private class RenameJob(private val owner: NameEditFragment, private val name: String) {
        suspend operator fun invoke() {
            // Type values other than 1 and 2 make no call.
            when (owner.type) {
                1 -> owner.viewModel.createSoundboard(name)
                2 -> owner.viewModel.renameSoundEffect(name)
            }
        }
    }

    companion object Launcher {
        fun show(fragmentManager: FragmentManager, type: Int) {
            // The type is put in the arguments bundle so it survives re-creation of the fragment
            // and is read back in setupViews.
            val fragment = NameEditFragment().apply { arguments = bundleOf("EXTRA_TYPE" to type) }
            fragment.show(fragmentManager)
        }
    }
}
