/*
 * Hosts a media player view attached to a player held by an activity-scoped view model, so the
 * player outlives this fragment's view. Setup resumes from the view model's stored index and
 * position, then hides several controls. Fullscreen toggles update the view model and rotate the
 * activity. Lifecycle-bound collectors mirror the seeking and readiness flows onto the close and
 * fullscreen buttons, and a close event marks playback as stopped.
 */
package com.ellerix.lib_player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.R
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import databinding.FragmentExoPlayerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ExoPlayerFragment : BaseFragment<FragmentExoPlayerBinding>() {

    /**
     * Scoped to the activity, so it is only safe to touch once the fragment is attached.
     */
    private val viewModel: PlayerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExoPlayerBinding {
        return FragmentExoPlayerBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.playerView.setFullscreenButtonClickListener { isFullScreen ->
            viewModel.isFullScreen.value = isFullScreen
            requireActivity().requestedOrientation = if (isFullScreen) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        val playerView = binding.playerView
        viewModel.player.setPlayWhenReady(true)
        // Positions in milliseconds: index 2 with position 30000 starts the third item at 30
        // seconds, before preparation begins.
        viewModel.player.seekTo(viewModel.playIndex, viewModel.playPosition)
        viewModel.player.prepare()
        playerView.setPlayer(viewModel.player)
        // Safe calls skip any control absent from the layout.
        binding.playerView.findViewById<View>(R.id.exo_settings)?.isGone = true
        binding.playerView.findViewById<View>(R.id.exo_prev)?.isGone = true
        binding.playerView.findViewById<View>(R.id.exo_next)?.isGone = true
        binding.playerView.findViewById<View>(R.id.exo_rew_with_amount)?.isGone = true
        binding.playerView.findViewById<View>(R.id.exo_ffwd_with_amount)?.isGone = true
        // Closing is signalled through the view model's event flow, handled by the collector below.
        binding.ivClose.setOnClickListener {
            // Emitting can suspend, so it runs in a coroutine.
            lifecycleScope.launch {
                viewModel.events.emit(PlayerViewModel.PlayerEvent.PlayerEventNone)
            }
        }
        lifecycleScope.launch {
            // Collection pauses whenever the lifecycle drops below STARTED.
            viewModel.isSeeking.flowWithLifecycle(lifecycle).collectLatest {
                binding.ivClose.isVisible = it
            }
        }
        lifecycleScope.launch {
            viewModel.isReady.flowWithLifecycle(lifecycle).collectLatest { isReady ->
                binding.playerView.findViewById<View>(R.id.exo_fullscreen)?.isVisible = isReady
            }
        }
        lifecycleScope.launch {
            // Unlike the collectors above, this one runs for the whole lifecycle scope, not only
            // while started.
            viewModel.events.collectLatest { event ->
                if (event == PlayerViewModel.PlayerEvent.PlayerEventNone) {
                    viewModel.isPlaying.value = false
                }
            }
        }

    }
}
