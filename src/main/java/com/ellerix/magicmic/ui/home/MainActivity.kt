/*
 * Home screen that ties the tab pager, the entry buttons and the current-voice indicator to a
 * HomeViewModel. The search bar, the voice search view, the controller group and the entrance all
 * go through openController. That method sends users without a user bean to login, connected users
 * to the controller screen and everyone else to the connect screen. initView must assign viewModel
 * before any collector or picker result runs, because all of them call into it. Three coroutines
 * in lifecycleScope react to the chosen voice, to numeric prompt codes and to files that are ready
 * for editing.
 */
package com.ellerix.magicmic.ui.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.voiceedit.VoiceEdit2Activity
import com.ellerix.magicmic.utils.AppStateTracker
import com.ellerix.magicmic.utils.SharedState
import com.ellerix.magicmic.utils.SpUtils
import com.ellerix.magicmic.utils.ToastUtils
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import com.ellerix.pc_controller.ui.controller.ControllerActivity

import analytics.Analytics
import app.AppContextHolder
import base.BaseActivity
import connection.ConnectionHolder
import databinding.ActivityMainBinding
import dialog.PrivacyDialog
import home.TabConfigurator
import log.LogUtil
import main.HomeViewModel
import main.PrivacyPolicyAction
import main.TabAdapter
import main.TabItem
import user.UserManager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Assigned first thing in initView; reading it earlier throws
     * UninitializedPropertyAccessException, which includes the picker callback and the collectors.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Built on first access, when the pager adapter is set in initView; the tab titles come from
     * the application context, and each item carries its index 0, 1 or 2.
     */
    private val tabAdapter: TabAdapter by lazy {
        // 在这里初始化 TabAdapter
        TabAdapter(this, listOf(
            TabItem(AppContextHolder.application.getString(R.string.tab_anime), 0),
            TabItem(AppContextHolder.application.getString(R.string.tab_hot), 1),
            TabItem(AppContextHolder.application.getString(R.string.tab_custom), 2)
        ))
    }
    /**
     * Registered while the field is initialized so the Activity Result API sees it before the
     * activity starts; a cancelled pick yields a null uri and nothing happens.
     */
    private val audioPickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri?.let {
                // 处理选择的音频文件
                lifecycleScope.launch {
                    // Passes the content uri as a string, so fetchUriData resolves it itself.
                    viewModel.fetchUriData(this@MainActivity, independentUrlString = it.toString())
                }

            }
        }

    override fun inflateBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // ViewModelProvider scoped to this activity returns the same HomeViewModel across
        // configuration changes.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // openController is suspend, so each click starts it in lifecycleScope, which cancels it
        // if the activity is destroyed.
        binding.changeVoiceSearchView.setOnClickListener {
           lifecycleScope.launch {
               openController()
           }
        }
        binding.searchBar.setOnClickListener {
            lifecycleScope.launch {
                openController()
            }
        }
        binding.groupController.setOnClickListener {
            lifecycleScope.launch {
                openController()
            }
        }
        // The crown and buyPremium open the purchase page with no login check, unlike the
        // controller and file entries.
        binding.crown.setOnClickListener{
                openPremiumPage()

        }
        binding.buyPremium.setOnClickListener {
            openPremiumPage()
        }
        binding.entrance.setOnClickListener {
            lifecycleScope.launch {
                openController()
            }
        }
        binding.fileChange.setOnClickListener {

            lifecycleScope.launch {
                // changeAudioFile checks login before it opens the picker.
                changeAudioFile()
            }
        }
        binding.more.setOnClickListener {
            ToastUtils.showToast(this, R.string.vp_more)
        }


        binding.viewPager.adapter = tabAdapter
        // 联动 TabLayout 和 ViewPager2
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            TabConfigurator(this, 1)
        ).attach()
        val defaultPadding = resources.getDimensionPixelSize(R.dimen.space10dp)
        // collectLatest suspends while its flow is collected, so each flow gets its own child
        // coroutine; in one coroutine, later collectors would not start.
        this.lifecycleScope.launch {
            launch {
                viewModel.currentChooseVoicePair.collectLatest {
                    // A null pair means no voice is chosen: the play motion is reset to progress 0
                    // and the lottie is shown. Otherwise the motion runs to its end and the lottie
                    // is hidden.
                    if (it == null) {
                        binding.play.progress = 0f
                        binding.playLottie.visibility = View.VISIBLE
                    } else {
                        binding.play.transitionToEnd()
                        binding.playLottie.visibility = View.GONE
                        // Voices of type 0 get 10dp-style padding on a solid background; any other
                        // type fills the view with no padding on a transparent background.
                        if (it.second.voice.type == 0) {
                            binding.ivCurVoice.setPadding(
                                defaultPadding,
                                defaultPadding,
                                defaultPadding,
                                defaultPadding
                            )
                            binding.ivCurVoice.setBackgroundColor(Color.parseColor("#FF243585"))
                        } else {
                            binding.ivCurVoice.setPadding(0, 0, 0, 0)
                            binding.ivCurVoice.setBackgroundColor(Color.TRANSPARENT)
                        }
                        it.second.icon.show(binding.ivCurVoice)
                    }
                }
            }

            launch {
                // Code 1 opens login with From "0", 2 opens the purchase page, 3 and 4 show error
                // toasts; any other value is ignored.
                viewModel.showFloatingButton.collectLatest { needType ->
                    when (needType) {
                        1 -> {
                            startLogin("0")
                        }

                        2 -> {
                            openPremiumPage()
                        }

                        3 -> {
                            ToastUtils.showToast(this@MainActivity, R.string.toast_audio_error)
                        }

                        4 -> {
                            ToastUtils.showToast(this@MainActivity, R.string.local_voice_error)
                        }
                    }
                }
            }

            launch {
                viewModel.chooseLoadUri.collectLatest {
                    // Each emitted file opens the editor with its absolute path; a newer emission
                    // cancels handling of the previous one.
                    VoiceEdit2Activity.start(this@MainActivity, it.absolutePath, 1, null)
                }
            }
        }
        // Observed with this activity as owner, so updates stop once it is destroyed;
        // tabMask.isEnabled mirrors the flag.
        SharedState.isHomeUiEnable.observe(this) { enable ->
            binding.tabMask.isEnabled = enable
        }
        // The dialog appears on every initView while the agreement flag is false, and
        // PrivacyPolicyAction handles its dismissal.
        if (!SpUtils.Config.hsaAgreePrivacy){
            PrivacyDialog().let{
                it.dismissClickListener = PrivacyPolicyAction(this)

                it.show(supportFragmentManager,"Privacy Policy")
            }
        }


    }

    /**
     * Starting at 0 makes the first press always exceed 2000 ms, so it shows the hint rather than
     * exiting.
     */
    private var lastBackPressTime: Long = 0 // 上次返回键点击的时间
    private fun openPremiumPage() {
        PurchaseActivity.start(
            this,
            any = true
        )
    }

    /**
     * clickTab is only logged as the From parameter; the login screen always gets isSignIn true.
     */
    private fun startLogin(clickTab: String) {
        Intent(this, LoginActivity::class.java).let {
            it.putExtra("isSignIn", true)
            startActivity(it)
            Analytics.logEventWithParams(
                "Trigger_Signin", "From" to clickTab
            )
        }

    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500
        // differs by 1,500 and exits; one at 12,500 differs by 2,500 and shows the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(
                this, getString(R.string.hint_exit_app), Toast.LENGTH_SHORT
            ).show()
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Tells AppStateTracker the app has left the foreground whenever this screen stops.
        AppStateTracker.setForeground(false)
    }


    private suspend fun changeAudioFile() {
        if (UserManager.isLogin()) {
            audioPickerLauncher.launch(arrayOf("audio/*"))
            // 启动音频文件选择
        } else {
            startLogin("Click_File_Change")
        }
        // Logged on both branches, after the picker or login has been started.
        Analytics.logEvent("3_Click_File_Change")
    }

    private suspend fun openController() {
        val userBean = UserManager.getUserBean()
        // state names the branch that was taken, e.g. "connected" when a user bean exists and the
        // connection is up, and it becomes the State analytics parameter.
        val state = if (userBean == null) {
            startLogin("Click_Controller_Entrance")
            "Not logged"
        } else {
            // The connection flag is read once at click time; later changes do not redirect this
            // click.
            if (ConnectionHolder.isConnected.value) {
                LogUtil.d("Netty", "connected, just enter Controller page")
                startActivity(Intent(this, ControllerActivity::class.java))
                "connected"
            } else {
                val intent = Intent(this, ConnectActivity::class.java)
                intent.putExtra("auto_reconnect", true)
                startActivity(intent)
                "unconnected"
            }
        }
        Analytics.logEventWithParams(
            "click_controller_entrance", "State" to state
        )
    }
}
