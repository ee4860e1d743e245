/*
 * Hosts a voice editing screen for an audio file whose path arrives in the intent extras set by
 * Launcher.start. initView logs an analytics event and closes the screen when no path is given.
 * Otherwise it asks VoiceEditViewModel to load the audio on first creation only, builds a two-tab
 * pager, and collects the view model's message and loading flows in lifecycleScope. Back presses
 * log the selected voice and ask for confirmation before leaving, and createViewBinding builds the
 * binding by hand, throwing when a required child view is absent.
 */
package com.ellerix.magicmic.ui.voiceedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.z0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity

import d4.BackgroundPageItem
import d4.FragmentPageItem
import d4.PageAdapter
import d4.PageItem

import g4.VoiceEdit2Binding

import i4.BackClickListener
import i4.VipClickListener

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import l4.ConfirmDialog
import l4.LoadingDialog
import l4.PermissionDialog
import l4.PositiveClickListener
import l4.ShowDialogClickListener

import o3.Analytics
import o3.EventSource

import r4.SoundEffectsFragment
import r4.VoiceEditViewModel

import s4.showToast

import x3.BaseBindingActivity

class VoiceEdit2Activity :
    BaseBindingActivity<VoiceEdit2Binding>() {

    /**
     * Built lazily on first access, so one dialog instance serves every loading state; reading it
     * in onDestroy creates it even if it was never shown.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this).apply {
            block = LoadingBlock(this@VoiceEdit2Activity)
        }
    }

    /**
     * Assigned in initView only after a file path is found; ViewModelProvider hands back the same
     * instance across configuration changes.
     */
    lateinit var viewModel: VoiceEditViewModel

    override fun initView(savedInstanceState: Bundle?) {

        // report that the edit screen is shown
        val params = Analytics.params
        Analytics.logEvent(
            "VoiceEditInterShow",
            params.source(EventSource.VoiceEdit.value),
            params.saved("voice_name"),
            params.saved("voice_type"),
        )

        // A null or empty path ends the activity before any view model or views are set up.
        val file = intent.getStringExtra(Launcher.File)
        if (file.isNullOrEmpty()) {
            finish()
            return
        }
        // Source defaults to 1 when the extra is missing; only a source of 0 enables the sound
        // effects parameters below.
        val source = intent.getIntExtra(Launcher.Source, 1)
        val voice = intent.getStringExtra(Launcher.SelectVoice)
        viewModel = ViewModelProvider(this)[VoiceEditViewModel::class.java]
        // After recreation the retained view model already holds the audio, so loading runs only
        // on the first creation.
        if (savedInstanceState == null) {
            viewModel.loadAudio(file, source, voice)
        }

        val soundEffectsTitle = getString(R.string.tab_sound_effects)
        val paramsEnabled = source == 0
        val soundEffectsFragment = SoundEffectsFragment()
        val arguments = Bundle()
        // The flag travels in the fragment's arguments bundle under the key "ParamsEnabled", which
        // the fragment framework keeps when it recreates the fragment.
        arguments.putBoolean("ParamsEnabled", paramsEnabled)
        soundEffectsFragment.arguments = arguments
        val soundEffectsPage = FragmentPageItem(soundEffectsFragment, soundEffectsTitle)
        val backgroundPage = BackgroundPageItem(getString(R.string.tab_background))
        // List order sets tab order: sound effects first, background second.
        val enableLists = listOf<PageItem>(soundEffectsPage, backgroundPage)

        val pageAdapter = PageAdapter(this, enableLists)
        binding.viewPager.adapter = pageAdapter
        // attach needs the pager's adapter to be set already, which is why the adapter is assigned
        // on the line above.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            c_2(pageAdapter)
        ).attach()

        binding.backButton.setOnClickListener(BackClickListener(this, 7))

        binding.dialogButton.setOnClickListener(ShowDialogClickListener(this, 2))

        binding.vipButton.setOnClickListener(VipClickListener(this, 5))

        // Both collectors are child coroutines of lifecycleScope, so they stop when the activity
        // is destroyed; collectLatest cancels the handling of a value when a newer one arrives.
        lifecycleScope.launch {
            // messages and navigation requested by the view model
            launch {
                // Codes without a branch are ignored; 16, 32 and 33 show the same toast, 17 opens
                // PurchaseActivity, and 34 shows a toast and then closes the screen.
                viewModel.messageEvent.collectLatest {
                    when (it) {
                        16 -> {
                            this@launch.showToast(2131886651)
                        }

                        17 -> {
                            PurchaseActivity.start(this@VoiceEdit2Activity)
                        }

                        21 -> {
                            this@launch.showToast(2131886405)
                        }

                        49 -> {
                            this@launch.showToast(2131886237)
                        }

                        32 -> {
                            this@launch.showToast(2131886651)
                        }

                        33 -> {
                            this@launch.showToast(2131886651)
                        }

                        34 -> {
                            this@launch.showToast(2131886653)
                            finish()
                        }
                    }
                }
            }
            // 1: loading, 2: downloading the voice, anything else hides the dialog
            launch {
                viewModel.loadingState.collectLatest {
                    when (it) {
                        1 -> {
                            val text = getString(R.string.hint_loading)
                            // Text and progress visibility are rewritten on every state, so moving
                            // from 1 to 2 updates the already showing dialog and reveals its
                            // progress view.
                            loadingDialog.binding.messageText.text = text
                            loadingDialog.binding.progressView.visibility = View.GONE
                            loadingDialog.show()
                        }

                        2 -> {
                            val text = getString(R.string.hint_voice_downloading)
                            loadingDialog.binding.messageText.text = text
                            loadingDialog.binding.progressView.visibility = View.VISIBLE
                            loadingDialog.show()
                        }

                        else -> {
                            loadingDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1 go to PermissionDialog.checkResult; other codes reach
        // just the inherited handling.
        if (requestCode == 1) {
            PermissionDialog.checkResult(this)
        }
    }

    override fun onBackPressed() {
        // The event is logged only when the pair and its first element are both non-null; voice
        // type 0, 1 and 2 map to Anime, Hot and Custom, and any other type logs an empty string.
        val value = viewModel.selectedVoice.value
        if (value != null && value.first != null) {
            val params = Analytics.params
            Analytics.logEvent(
                "VoiceEditInterBackClick",
                params.source(EventSource.VoiceEdit.value),
                "voice_name" to value.first!!.voice.name,
                "voice_type" to when (value.first!!.voice.type) {
                    0 -> "Anime"
                    1 -> "Hot"
                    2 -> "Custom"
                    else -> ""
                },
            )
        }

        // Leaving is deferred: the inherited back handling runs only from the confirm button's
        // callback, so cancelling keeps the user on this screen.
        val dialog = ConfirmDialog(this)
        val dialogBinding = dialog.binding
        dialogBinding.messageText.setText(2131886583)
        // Logs the same event with result "yes", then calls the superclass onBackPressed rather
        // than this override, which would open the dialog again.
        val positive: ConfirmDialog.() -> Unit = {
            val pair = viewModel.selectedVoice.value
            if (pair != null && pair.first != null) {
                val params = Analytics.params
                Analytics.logEvent(
                    "VoiceEditInterBackClick",
                    params.source(EventSource.VoiceEdit.value),
                    "voice_name" to pair.first!!.voice.name,
                    "voice_type" to when (pair.first!!.voice.type) {
                        0 -> "Anime"
                        1 -> "Hot"
                        2 -> "Custom"
                        else -> ""
                    },
                    "result" to "yes"
                )
            }
            super@VoiceEdit2Activity.onBackPressed()
        }
        dialogBinding.confirmButton.setOnClickListener(PositiveClickListener(0, positive, dialog))
        // Cancelling only logs result "no"; nothing else happens.
        dialog.onCancel = {
            val pair = viewModel.selectedVoice.value
            if (pair != null && pair.first != null) {
                val params = Analytics.params
                Analytics.logEvent(
                    "VoiceEditInterBackClick",
                    params.source(EventSource.VoiceEdit.value),
                    "voice_name" to pair.first!!.voice.name,
                    "voice_type" to when (pair.first!!.voice.type) {
                        0 -> "Anime"
                        1 -> "Hot"
                        2 -> "Custom"
                        else -> ""
                    },
                    "result" to "no"
                )
            }
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super so that a loading dialog still on screen is closed along with the
        // activity.
        loadingDialog.dismiss()
    }

    override fun createViewBinding(): VoiceEdit2Binding {
        val view = layoutInflater.inflate(2131558452, null, false)
        // id always holds the ID of the lookup in progress. When a result is null the nested ifs
        // fall through to the throw, so the message names the first missing view. For example, if
        // the dialog and VIP buttons are found but the back button is null, id is 2131362214 and
        // that resource name is reported.
        var id = 2131361938
        val dialogButton = z0_2.i(2131361938, view) as LinearLayout?
        if (dialogButton != null) {
            id = 2131361941
            val vipButton = z0_2.i(2131361941, view) as LinearLayout?
            if (vipButton != null) {
                id = 2131362214
                val backButton = z0_2.i(2131362214, view) as ImageView?
                if (backButton != null) {
                    id = 2131362532
                    val tabLayout = z0_2.i(2131362532, view) as TabLayout?
                    if (tabLayout != null) {
                        id = 2131362718
                        val viewPager = z0_2.i(2131362718, view) as ViewPager2?
                        if (viewPager != null) {
                            // The root is inflated without a parent and not attached, and it is
                            // cast to ConstraintLayout for the binding.
                            return VoiceEdit2Binding(
                                view as ConstraintLayout,
                                dialogButton,
                                vipButton,
                                backButton,
                                tabLayout,
                                viewPager
                            )
                        }
                    }
                }
            }
        }
        // Resolving the name turns the numeric ID into a readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * These keys must match the ones initView reads; a mismatch shows up as a missing file path
     * and an immediate finish.
     */
    object Launcher {
        const val File = "File"
        const val Source = "Source"
        const val SelectVoice = "SelectVoice"

        @JvmStatic
        fun start(context: Context, filePath: String, source: Int, voiceId: String?) {
            val intent = Intent(context, VoiceEdit2Activity::class.java)
                .putExtra(Source, source)
                .putExtra(File, filePath)
                .putExtra(SelectVoice, voiceId)
            context.startActivity(intent)
        }
    }
}
