/*
 * Shows a grid of voices and four sliders (volume, noise reduction, pitch, speech speed), and
 * writes what the user picks into an activity-scoped view model whose class depends on the
 * "IsVideoEdit" argument. initView starts three collectors tied to the view's lifecycle. The
 * voice-list flow replaces the adapter's items. The selection flow applies the level, scrolls once
 * and redraws only the old and new rows. The VIP flow toggles the adapter's autoSelect.
 * createBinding inflates the layout and builds the binding by checking each required view in turn.
 * A lazily built hint popup opens on a click and is dismissed in onDestroy.
 */
package app.voice4

import app.analytics.MixpanelHelper
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.ellerix.common.R.dimen
import com.ellerix.common.R.drawable
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.dimensionRes
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.common.utils.setProgressChangeCallback
import com.ellerix.lib_player.R
import com.ellerix.lib_player.VoiceChanger as VideoVoiceChanger
import app.ui.binding.PlayerControlsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

class SoundEditFragment : BaseFragment<PlayerControlsBinding>(){

    /**
     * Created once per fragment instance, so it outlives each view; the flow collectors below
     * mutate its voices list and selectedIndex directly.
     */
    private val voiceAdapter = VoiceListAdapter()

    /**
     * One-shot flag: initView sets it back to true, so each new view scrolls at most once, to the
     * first non-null selection it receives.
     */
    private  var autoScrollPending = true

    /**
     * Built on first access and reused for every later click; it needs requireContext and
     * resources, so it must not be read before the fragment is attached.
     */
    internal val popupWindow by lazy {
        val textView = TextView(requireContext())
        textView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            requireContext().dimensionRes(dimen.sp_12)
        )
        textView.setTextColor(Color.BLACK)

        textView.setBackgroundResource(drawable.background_rectangle)

        textView.setText(getString(R.string.hint_adjustment_help))

        // Vertical padding uses dp_8 and start/end padding uses dp_10.
        val verticalSize = resources.getDimensionPixelSize(dimen.dp_8)
        val horizontalSize = resources.getDimensionPixelSize(dimen.dp_10)

        textView.setPadding(
            textView.paddingLeft,
            verticalSize,
            textView.paddingRight,
            verticalSize
        )
        // This runs after setPadding, so the paddingTop and paddingBottom it reads back are the
        // dp_8 values just set; reversing the two calls would change which values survive.
        textView.setPaddingRelative(
            horizontalSize,
            textView.paddingTop,
            horizontalSize,
            textView.paddingBottom
        )

        // The fixed dp_260 width is the same value the cover click handler subtracts to centre the
        // popup under its anchor.
        val popup = PopupWindow(
            textView,
            resources.getDimensionPixelSize(dimen.dp_260),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // 设置窗口属性（如需）
        popup.isOutsideTouchable = true
        popup.elevation = 10f
        return@lazy popup
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Every view creation resets all four analytics flags to "false"; each slider callback
        // below sets only its own flag to "true" once the user moves it.
        MixpanelHelper.run {
            putParam("voice_speed_adjust", "false")
            putParam("voice_tone_adjust", "false")
            putParam("voice_noise_adjust", "false")
            putParam("voice_volume_adjust", "false")
        }

        autoScrollPending = true
        // 是否视频编辑
        val isVideoEdit = arguments?.getBoolean("IsVideoEdit", false) ?: false

        // The model is scoped to the activity rather than the fragment, so the same instance and
        // its playConfig survive view recreation; the code below makes the same calls whichever
        // class is chosen.
        val viewModel = requireActivity().let {
            ViewModelProvider(it).get(
                if (isVideoEdit) VideoVoiceChanger::class.java else VoiceChanger::class.java
            )

        }
        binding.group.visibility = View.VISIBLE

        voiceAdapter.listener = object : VoiceListAdapter.OnItemClickListener {
            override fun onItemClick(item: NewVoiceUIBean) {
                viewModel.playVoice(item)
            }
        }
        // With four rows and horizontal orientation, items fill columns of four and the grid
        // scrolls sideways.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.HORIZONTAL, false)
        binding.list.adapter = voiceAdapter
        // collectLatest cancels an unfinished handler when a newer value arrives, and the
        // view-lifecycle scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.voiceListFlow.collectLatest {
                // A null emission leaves the current list untouched; a non-null one replaces the
                // whole contents and redraws every item.
                it?.apply {
                    voiceAdapter.voices.run {
                        clear()
                        addAll(it)
                    }
                    voiceAdapter.notifyDataSetChanged()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.voiceSelectionFlow.collectLatest { pair ->
                // 声音 等级
                pair?.apply {
                    // The level in second is applied to the voice item before its row is refreshed
                    // below.
                    first.setState(second)
                }
                val selectedVoice = pair?.first


                if (autoScrollPending && selectedVoice != null) {
                    autoScrollPending = false
                    // indexOf returns -1 when the selected voice is not in the loaded list, and
                    // then no scroll happens.
                    val index = voiceAdapter.voices.indexOf(selectedVoice)
                    if (index >= 0) {
                        binding.list.smoothScrollToPosition(index)
                    }
                }

                val voiceList = voiceAdapter.voices
                val voice = pair?.first
                // A null pair gives indexOf(null) = -1, so no row is marked. For example, old 2
                // and new 5 rebind rows 2 and 5 with payload 0. If the indices are equal, only the
                // new row is refreshed.
                val newIndex = voiceList.indexOf(voice)
                val oldIndex = voiceAdapter.selectedIndex

                voiceAdapter.selectedIndex = newIndex
                // 局部刷新 旧挡位
                if (oldIndex != newIndex) {
                    // The range check skips the initial or missing index (-1) and any index past a
                    // list that has since shrunk.
                    if (oldIndex in voiceList.indices) {
                        voiceAdapter.notifyItemChanged(oldIndex, 0)
                    }
                }

                // 新的挡位
                if (newIndex in voiceList.indices) {
                    voiceAdapter.notifyItemChanged(newIndex, 0)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            UserManager.userVipFLow.collectLatest {
                // Only a real change triggers work; payload 1 asks every item to rebind partially
                // instead of fully.
                if (voiceAdapter.autoSelect != it) {
                    voiceAdapter.autoSelect = it
                    voiceAdapter.notifyItemRangeChanged(0,voiceAdapter.itemCount,1)
                }
            }
        }
        binding.sliderVolume.setProgressChangeCallback {
            MixpanelHelper.putParam("voice_volume_adjust","true")
            binding.statusText.setText("$it")
            if (logEnable) Log.d("xihh", "SoundEditFragment sliderVolume it=$it")
            // Progress is divided by 50, so 50 gives volume 1.0 and 25 gives 0.5.
            viewModel.setVoiceVolume(it.toFloat() / 50)
        }
        binding.sliderDnoise.setProgressChangeCallback {

            MixpanelHelper.putParam("voice_noise_adjust","true")
            binding.titleText.setText("$it")
            if (logEnable) Log.d("xihh", "SoundEditFragment sliderDnoise it=$it ")
            // The stored value is the negated half of progress, truncated toward zero: 15 becomes
            // -7.5, then -7.
            viewModel.playConfig.dnoise = -(it * 0.5f).toInt()
        }
        binding.sliderPitch.setProgressChangeCallback { progress ->
            MixpanelHelper.putParam("voice_tone_adjust","true")
            // Progress up to 5 is held at 0.1. Above that, progress*2 is integer math before
            // dividing by 100f, so 50 gives 1.0 and 6 gives 0.12, which displays as "x0.1".
            val pitch = if (progress <= 5) {
                0.1f
            } else {
                progress * 2 / 100f
            }
            if (logEnable) Log.d("xihh", "SoundEditFragment sliderPitch it=$progress pitch=$pitch")
            binding.timeText.text = String.format("x%.1f", pitch)
            viewModel.playConfig.pitch = pitch
        }

        // The start position is set before the callback is registered, so it does not pass through
        // the handler below; by the formula there, 33 corresponds to speed 1.0.
        binding.sliderSpeechSpeed.setProgress(33)
        binding.sliderSpeechSpeed.setProgressChangeCallback { progress ->
            MixpanelHelper.putParam("voice_speed_adjust","true")

            // 0.5 到 2.0 之间，按 0.05 取整
            val speed = let {
                // Example: 33*0.015+0.5 = 0.995; 0.995/0.05 = 19.9, rint gives 20, and 20*0.05 =
                // 1.0. Progress 0 gives 0.5, and 100 gives 2.0.
                val speed = progress * 0.015 + 0.5
                val rintSpeed = speed.let {
                    val steps = Math.rint(it/0.05)
                    steps * 0.05
                }
                return@let rintSpeed
            }
            if (logEnable) Log.d("xihh", "SoundEditFragment sliderSpeechSpeed it=$progress speed=${speed}")
            binding.durationText.text = String.format("x%.2f", speed)
            viewModel.playConfig.speechSpeed = speed.toFloat()
        }
        binding.cover.setOnClickListener {
            // The x offset is (anchor width - popup width)/2, which centres the popup and goes
            // negative when the anchor is narrower; y places it dp_4 below the anchor.
            popupWindow.showAsDropDown(it, (it.measuredWidth - resources.getDimensionPixelSize(dimen.dp_260))/2,
                resources.getDimensionPixelSize(dimen.dp_4))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): PlayerControlsBinding {
        // The view is inflated without attaching; the host attaches it from the returned binding
        // root.
        val root: View = inflater.inflate(R.layout.fragment_sound_edit, viewGroup, false)
        // id always holds the last id looked up, so the exception at the end names exactly the
        // first view that was missing.
        var id = R.id.cl_parameter_panel
        // Some views (the panel, the tv_desc_* texts, tv_subtitle1) are only required to exist and
        // are not passed to the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
            id = R.id.group_voice_params
            val groupVoiceParams = ViewBindings.findChildViewById<Group>(root, id)
            if (groupVoiceParams != null) {
                id = R.id.iv_adjust_detail
                val ivAdjustDetail = ViewBindings.findChildViewById<ImageView>(root, id)
                if (ivAdjustDetail != null) {
                    id = R.id.rv_list
                    val rvList = ViewBindings.findChildViewById<RecyclerView>(root, id)
                    if (rvList != null) {
                        id = R.id.slider_dnoise
                        val sliderDnoise = ViewBindings.findChildViewById<AppCompatSeekBar>(root, id)
                        if (sliderDnoise != null) {
                            id = R.id.slider_pitch
                            val sliderPitch = ViewBindings.findChildViewById<AppCompatSeekBar>(root, id)
                            if (sliderPitch != null) {
                                id = R.id.slider_speech_speed
                                val sliderSpeechSpeed = ViewBindings.findChildViewById<AppCompatSeekBar>(root, id)
                                if (sliderSpeechSpeed != null) {
                                    id = R.id.slider_volume
                                    val sliderVolume = ViewBindings.findChildViewById<AppCompatSeekBar>(root, id)
                                    if (sliderVolume != null) {
                                        id = R.id.tv_desc_dnoise
                                        if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                            id = R.id.tv_desc_pitch
                                            if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                                id = R.id.tv_desc_speech_speed
                                                if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                                    id = R.id.tv_desc_volume
                                                    if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                                        id = R.id.tv_dnoise
                                                        val tvDnoise = ViewBindings.findChildViewById<TextView>(root, id)
                                                        if (tvDnoise != null) {
                                                            id = R.id.tv_pitch
                                                            val tvPitch = ViewBindings.findChildViewById<TextView>(root, id)
                                                            if (tvPitch != null) {
                                                                id = R.id.tv_speech_speed
                                                                val tvSpeechSpeed = ViewBindings.findChildViewById<TextView>(root, id)
                                                                if (tvSpeechSpeed != null) {
                                                                    id = R.id.tv_subtitle1
                                                                    if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                                                                        id = R.id.tv_volume
                                                                        val tvVolume = ViewBindings.findChildViewById<TextView>(root, id)
                                                                        if (tvVolume != null) {
                                                                            // The root is cast to ConstraintLayout, so the
                                                                            // layout's top element must be one.
                                                                            return PlayerControlsBinding(
                                                                                root as ConstraintLayout,groupVoiceParams,ivAdjustDetail,rvList,sliderDnoise,sliderPitch,sliderSpeechSpeed,sliderVolume,tvDnoise,tvPitch,tvSpeechSpeed,tvVolume
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the popup window from staying on screen after the fragment is
        // gone; reading popupWindow also creates it if it was never shown.
        popupWindow.dismiss()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
