/*
 * Shows the music grid for the video or the audio voice-changer view model, chosen by the
 * "IsVideoEdit" argument. Two coroutines copy that view model's flows into the adapter. The list
 * flow replaces all items. The selection flow writes its Int into the chosen item's state and
 * moves the playing marker with payload updates. Taps go through BgmSelectionCallback, which
 * replays the current voice with the tapped music. The slider sets music volume and an analytics
 * flag. The lifecycle overrides only log.
 */
package app.voice4

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.MixpanelHelper
import app.base.BaseFragment
import app.ui.binding.PlayerListBinding
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.common.utils.setProgressChangeCallback
import com.ellerix.fmodsound.FmodSound
import com.ellerix.lib_player.R
import com.ellerix.lib_player.VoiceChanger as VideoVoiceChanger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BgmEditFragment : BaseFragment<ViewBinding>() {
    private val adapter = BgmAdapter()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reset on every initView; the slider callback flips it to "true" once the user moves it.
        MixpanelHelper.putParam("effect_volume_adjust", "false")
        val isVideoEdit = arguments?.getBoolean("IsVideoEdit", false) ?: false
        // Scoped to the activity, so other screens of that activity see the same selections and
        // lists.
        val viewModel = ViewModelProvider(requireActivity())[if (isVideoEdit) VideoVoiceChanger::class.java else VoiceChanger::class.java]
        adapter.itemClickListener = BgmSelectionCallback(viewModel)
        (binding as PlayerListBinding).rvList.let {
            // With HORIZONTAL orientation the span of 4 is the row count, so items fill columns of
            // four and scroll sideways.
            it.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        lifecycleScope.launch {
            viewModel.bgmListFlow.collectLatest { bgmList ->
                if (logEnable) {
                    Log.d("PlayerDebug", "BgmEditFragment bgmFlow $bgmList")
                }
                // A null list means nothing has been published yet, and the current items are
                // kept.
                if (bgmList != null) {
                    adapter.items.clear()
                    adapter.items.addAll(bgmList)
                    // playingPosition is not recomputed here; it keeps its old index until the
                    // selection flow emits again.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.bgmSelectionFlow.collectLatest {
                val bgm = it?.first
                if (it != null) {
                    // The item is changed in place, and bindItem later reads this state to decide
                    // whether the playing animation is shown.
                    it.first.state = it.second
                }
                val items = adapter.items
                // indexOf uses equals; a null selection or an item absent from the list gives -1,
                // which hides every marker.
                val newPosition = items.indexOf(bgm).takeIf { it != -1 } ?: -1
                val lastPlayingPosition = adapter.playingPosition
                adapter.playingPosition = newPosition
                // Moving from row 2 to row 5 refreshes 2 and then 5; re-emitting row 3 refreshes
                // only 3 so its new state shows. Payload 0 selects the adapter's partial path.
                if (lastPlayingPosition != newPosition && lastPlayingPosition in 0 until items.size) {
                    adapter.notifyItemChanged(lastPlayingPosition, 0)
                }
                if (newPosition in 0 until items.size) {
                    adapter.notifyItemChanged(newPosition, 0)
                }
            }
        }
        (binding as PlayerListBinding).sliderBgmVolume.setProgressChangeCallback {
            MixpanelHelper.putParam("effect_volume_adjust", "true")

            (binding as PlayerListBinding).tvBgmVolume.text = it.toString()
            // Slider value over 50: a value of 50 gives 1.0 and 10 gives 0.2.
            viewModel.setBgmVolume(it / 50f)
        }
        if (logEnable) {
            Log.d("PlayerDebug", "BgmEditFragment bindViewData")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return PlayerListBinding.bind(inflater.inflate(R.layout.fragment_bgm_edit, parent, false))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (logEnable) {
            Log.d("PlayerDebug", "BgmEditFragment onHiddenChanged show=${!hidden}")
        }
    }

    override fun onResume() {
        super.onResume()
        if (logEnable) {
            Log.d("PlayerDebug", "BgmEditFragment onResume")
        }
    }

    override fun onStart() {
        super.onStart()
        if (logEnable) {
            Log.d("PlayerDebug", "BgmEditFragment onStart")
        }
    }

    /**
     * A nested, not inner, class, so it holds only the view model and no reference to the
     * fragment.
     */
    class BgmSelectionCallback(private val viewModel: BgmViewModel) : BgmAdapter.OnBgmItemClickListener {

        override fun onItemClick(item: BGMItem) {
            // Playback restarts only for a different item or when nothing is playing. Tapping the
            // current item while it plays does nothing.
            if (item != viewModel.bgmSelectionFlow.value?.first || !FmodSound.isPlaying()) {
                val voice = viewModel.voiceSelectionFlow.value?.first
                // Without a selected voice the tap is ignored, since music plays only together
                // with a voice.
                if (voice != null) {
                    viewModel.playVoiceWithBgm(voice, item)
                }
            }
        }
    }
}
