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
import app.voice3.SoundboardViewModel.PlayerEvent.CreateFailed
import app.voice3.SoundboardViewModel.PlayerEvent.CreateLoading
import app.voice3.SoundboardViewModel.PlayerEvent.CreateSuccess
import app.voice3.SoundboardViewModel.PlayerEvent.EditFailed
import app.voice3.SoundboardViewModel.PlayerEvent.EditLoading
import app.voice3.SoundboardViewModel.PlayerEvent.EditSuccess
import app.voice3.SoundboardViewModel.PlayerEvent.RemoveLoading
import com.ellerix.magicmic.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import r4.a_2

class NameEditFragment : BaseBottomSheet() {

    private val binding: LoadingFormBinding get() = requireBinding() as LoadingFormBinding
    /**
     * Shared with the parent fragment so its events and actions reach the same model; throws
     * without a parent fragment.
     */
    private val viewModel: SoundboardViewModel by viewModels({ requireParentFragment() })

    /*
     * 操作类型
     * 1:新建
     * 2:重命名
     */
    private var type: Int = 0

    override fun createBinding(): a_2 = LoadingFormBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        // A missing EXTRA_TYPE reads as 0, which leaves the footer empty and makes confirm do
        // nothing.
        arguments?.run { type = getInt("EXTRA_TYPE") }
        binding.run {
            footer.text = when (type) {
                1 -> string(R.string.prompt_type_new_desc)
                2 -> string(R.string.prompt_type_rename_se_desc)
                else -> ""
            }

            title.setOnClickListener(ClickListener(this@NameEditFragment, 2))
            etName.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        binding.run {
                            loadingText.isEnabled = editable.toString().isNotEmpty()
                            // Editing clears a previous error; confirm needs non-empty text.
                            tvError.isGone = true
                        }
                    }
                })
            }
            loadingText.setOnClickListener {
                // The name is read at click time; the job branches on type when it runs.
                val name = etName.text.toString()
                lifecycleScope.launch { RenameJob(this@NameEditFragment, name)() }
            }
        }

        // 监听新建/重命名结果
        lifecycleScope.launch {
            // Collection stops below STARTED so views are not touched while stopped; collectLatest
            // cancels a handler still running when a newer event arrives.
            viewModel.playerEventFlow.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collectLatest {
                when (it) {
                    CreateLoading, EditLoading, RemoveLoading -> {
                        binding.loadingText.setLoading(true)
                    }
                    is CreateSuccess -> {
                        dismiss()
                    }
                    is CreateFailed -> {
                        // Loading is turned off so the user can retry; the error stays until the
                        // text changes.
                        binding.loadingText.setLoading(false)
                        binding.tvError.setText(it.msgRes)
                        binding.tvError.isVisible = true
                    }
                    is EditSuccess -> {
                        dismiss()
                    }
                    is EditFailed -> {
                        binding.loadingText.setLoading(false)
                        binding.tvError.setText(it.msgRes)
                        binding.tvError.isVisible = true
                    }
                    else -> Unit
                }
            }
        }
    }

    private class RenameJob(private val owner: NameEditFragment, private val name: String) {
        suspend operator fun invoke() {
            when (owner.type) {
                // Any other type does nothing.
                1 -> owner.viewModel.createSoundboard(name)
                2 -> owner.viewModel.renameSoundEffect(name)
            }
        }
    }

    object Launcher {
        fun show(fragmentManager: FragmentManager, type: Int) {
            // Type travels in arguments so it survives fragment recreation.
            val fragment = NameEditFragment().apply { arguments = bundleOf("EXTRA_TYPE" to type) }
            fragment.show(fragmentManager)
        }
    }
}
