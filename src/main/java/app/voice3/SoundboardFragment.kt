package app.voice3

import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.showToast
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import app.databinding.FragmentSoundboardBinding
import app.analytics.MixpanelHelper
import app.animation.RecordingAnimator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import m7.PageState
import m7.SoundsResult
import app.voice3.RecordingSession.RecordState
import java.io.File

class SoundboardFragment : AppFragment<FragmentSoundboardBinding>() {
    /**
     * Scoping to the activity shares one SoundViewModel with the activity's other fragments, and
     * it outlives this fragment's view.
     */
    private val soundViewModel: SoundViewModel by viewModels({ requireActivity() })

    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * lazy defers reading binding until value is first used, after the view exists.
     */
    private val recordingAnimator = lazy { RecordingAnimator(binding.ivRecording) }

    /**
     * 分页回到第一页
     */
    private object PageResetLambda : Function1<PageState, PageState> {
        override fun invoke(current: PageState): PageState {
            // This always returns the window from page 0 to page 1, whatever the current state.
            return current.copy(fromPage = 0, toPage = 1)
        }
    }

    /**
     * 分页前进一页
     */
    private object PageAdvanceLambda : Function1<PageState, PageState> {
        /**
         * This slides the window forward by one, e.g. from 1 to 2 becomes from 2 to 3.
         */
        override fun invoke(current: PageState): PageState {
            return current.copy(
                fromPage = current.toPage,
                toPage = current.toPage + 1
            )
        }

    }

    /**
     * 重新加载数据
     */
    private inner class ReloadLambda : Function0<Unit> {
        override fun invoke() {
            this@SoundboardFragment.lifecycleScope.launch {
                // The loader is built from this coroutine's context and is assigned before
                // fetchSounds, so the fetch uses it.
                soundViewModel.itemLoader = SafeSoundLoader(soundViewModel, coroutineContext)
                soundViewModel.fetchSounds()
            }
        }

    }

    val adapter: SoundEffectViewAdapter by lazy {
        SoundEffectViewAdapter(ReloadLambda())
    }


    private inner class RecordingStateCollector constructor(private val fmt: SoundboardFragment)
        : FlowCollector<RecordState> {


        override suspend fun emit(state: RecordState) {
            when (state) {
                is RecordState.Cancelled -> {
                    binding.ivRecording.isVisible = true
                    val rect = Rect()
                    binding.recordingContainer.getGlobalVisibleRect(rect)
                    val params = binding.ivRecording.layoutParams as ViewGroup.MarginLayoutParams
                    // getGlobalVisibleRect reports coordinates from the top of the screen,
                    // including the status bar, so the bar height is subtracted to place
                    // ivRecording over recordingContainer. For example, a container top of 300
                    // with a 60 px status bar gives a top margin of 240.
                    params.setMargins(
                        rect.left, rect.top -
                                ScreenUtil.getAbsStatusBarHeight(binding.root), params.rightMargin,
                        params.bottomMargin
                    )
                    recordingAnimator.value.run {
                        // The first matching branch wins. If running or enabled is already set, an
                        // animation is in progress and nothing restarts. With repeat set,
                        // returnAnimator starts; otherwise pulseAnimator starts.
                        when {
                            running -> {}
                            enabled -> {}
                            repeat -> {
                                running = true
                                returnAnimator?.start()
                            }

                            else -> {
                                enabled = true
                                pulseAnimator.start()
                            }
                        }
                    }
                    // Reassigning layoutParams makes the new margins take effect; changing the
                    // fields in place is not enough.
                    binding.ivRecording.layoutParams = params
                }

                is RecordState.FinishRecord -> {
                    // This stops only the animator whose flag is set; running is checked before
                    // enabled.
                    recordingAnimator.value.run {
                        when {
                            running -> {
                                running = false
                                returnAnimator?.cancel()
                            }
                            enabled -> {
                                enabled = false
                                pulseAnimator.cancel()
                            }
                        }
                    }
                    binding.ivRecording.isVisible = false
                    // Only recordings flagged isEfficient are tracked and handed to the editor.
                    if (state.isEfficient) {
                        MixpanelHelper.trackEventAsync(
                            "SoundboardSoundRecordSuccess",
                            "sound_duration" to state.duration
                        )
                        val localSet =
                            soundViewModel.categoryListFlow.value.second
                        val path = state.path
                        // A null path or a missing file shows a toast instead of opening the
                        // editor.
                        if (path == null || !File(path).exists()) {
                            showToast(requireContext().stringRes(R.string.text_your_recording_failed_toast))
                        } else {
                            val intent = Intent(requireContext(), SoundEffectEditActivity::class.java)
                            // putParcelableArrayListExtra takes an ArrayList, so the category set
                            // is copied into one.
                            intent.putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(localSet))
                            intent.putExtra("EXTRA_CURRENT_CATEGORY_ID", soundViewModel.currentCategory.value?.id)
                            intent.putExtra("EXTRA_AUDIO_FILE_PATH", path)
                            launcher.launch(intent)
                        }
                    }
                }

                is RecordState.Idle -> {
                    recordingAnimator.value.run {
                        when {
                            running -> {
                                running = false
                                returnAnimator?.cancel()
                            }

                            enabled -> {
                                enabled = false
                                pulseAnimator.cancel()
                            }
                        }
                    }

                    binding.ivRecording.isVisible = false
                }

                else -> {}
            }
        }

    }

    private inner class SelectionModeCollector(private val fmt: SoundboardFragment) : FlowCollector<Boolean> {
        override suspend fun emit(state: Boolean) {
            // The adapter is rebound only when the flag changes. The payload lets rows update
            // partially instead of fully rebinding.
            if (adapter.isVip != state) {
                adapter.isVip = state
                adapter.notifyItemRangeChanged(
                    0,
                    adapter.itemCount,
                    SoundEffectViewPayload(2, null)
                )
            }
            binding.noticeView.isVisible = !state
        }
    }

    private inner class RefreshStateCollector(private val fmt: SoundboardFragment)
        : FlowCollector<SoundsResult> {
        override suspend fun emit(value: SoundsResult) {

            MyLog.i("SoundboardFragment", "sound effects in flow: $value")
            when (value.status) {
                0 -> {
                    binding.contentBinding.refreshLayout.run {
                        n()
                        w(false)
                        // Statuses 0, 1, 2 and 7 carry the effect list in payload. Statuses 4 and
                        // 6 clear the items and set a different viewType.
                        val effects = value.payload as List<SoundEffectUIBean>
                        soundViewModel.currentCategory.value?.default_name
                        adapter.submitItems(true, effects)
                        adapter.selectItem(soundViewModel.selectedSound.value)
                    }
                }

                1 -> {
                    binding.contentBinding.refreshLayout.l(true)
                    (value.payload as List<SoundEffectUIBean>).run {
                        soundViewModel.currentCategory.value?.default_name
                        adapter.submitItems(true, this)
                    }
                }

                2 -> {
                    val refreshLayout = binding.contentBinding.refreshLayout
                    val delay = if (!refreshLayout.H0) 400 else 0
                    // This is the mean of r0 and t0.
                    val dragRate = (refreshLayout.r0 + refreshLayout.t0) / 2.0f
                    refreshLayout.j(delay, refreshLayout.f, dragRate, true)
                    val effects = value.payload as List<SoundEffectUIBean>
                    soundViewModel.currentCategory.value?.default_name
                    adapter.submitItems(true, effects)
                }

                5 -> {
                    binding.contentBinding.refreshLayout.l(false)
                }

                4 -> {
                    binding.contentBinding.refreshLayout.o(0, true, false)
                    adapter.viewType = 2
                    adapter.submitItems(false, null)
                }

                3 -> {
                    binding.contentBinding.refreshLayout.h()
                }

                6 -> {
                    binding.contentBinding.refreshLayout.p()
                    adapter.viewType = 1
                    adapter.submitItems(false, null)
                }

                7 -> {
                    binding.contentBinding.refreshLayout.run {
                        n()
                        m()
                        val effects = value.payload as List<SoundEffectUIBean>
                        soundViewModel.currentCategory.value?.default_name
                        adapter.submitItems(true, effects)
                        adapter.selectItem(soundViewModel.selectedSound.value)
                    }
                }

                else -> {}
            }
        }

    }

    private inner class PlayStateCollector(private val fmt: SoundboardFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            binding.playProgress.setIsPlay(value)
            // Stopping resets both the adapter and the bar to 0; playing fills the bar to 1.0.
            if (!value) {
                adapter.updateProgress(0f, false)
                binding.playProgress.run {
                    this.playingProgress = 0.0f
                    // postInvalidate may be called off the main thread.
                    postInvalidate()
                }
            } else {
                binding.playProgress.run {
                    this.playingProgress = 1.0f
                    postInvalidate()
                }
            }
        }
    }

    private inner class ProgressCollector(private val fmt: SoundboardFragment)  : FlowCollector<Pair<Number, Number>?> {
        override suspend fun emit(value: Pair<Number, Number>?) {
            if (
                soundViewModel.progressState.state.value == 6
                && value != null
            ) {
                // first is truncated to an integer before dividing, e.g. (1500, 3000) gives 0.5. A
                // zero second value yields Infinity or NaN rather than throwing.
                val playingProgress =
                    (value.first.toInt() / value.second.toFloat())
                adapter.updateProgress(playingProgress, true)
            }
        }

    }
}
