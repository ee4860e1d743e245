/*
 * Runs the launch sequence. It seeds the voice table from bundled JSON, fetches VIP status and
 * checks the region all at once, then routes the user. Seeding is awaited first. VIP status gets
 * up to three seconds and decides whether the main screen is told to open the purchase page. The
 * region result is read without waiting, so it only counts if that check has already finished, and
 * a positive result shows the blocked dialog instead of navigating.
 */
package com.ellerix.magicmic.ui.activity

import app.analytics.MixpanelHelper
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.ellerix.common.data.bean.VoiceBean
import com.ellerix.common.utils.JsonUtil
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.home.NewMainActivity
import app.data.room.RecordStore
import app.databinding.ConstraintRootBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.audio2.RegionGuard

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ConstraintRootBinding>() {

    override fun inflateBinding(): ConstraintRootBinding {
        return ConstraintRootBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // 启动页屏蔽返回键
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The coroutine is tied to the activity lifecycle, so destroying the splash cancels any
        // pending work.
        lifecycleScope.launch {
            // 并发执行三个任务
            val fillVoiceDataTask = async {
                val voiceDao = RecordStore.getDatabase().voiceDao()
                // Any count other than nine, including zero, makes it insert the whole local voice
                // list.
                if (voiceDao.countVoices() != 9) {
                    //判断一下数量，如果语音表里没有9条数据，则读取本地 JSON 数据填充进去
                    val localVoices = JsonUtil.getDataFromJsonString().toCollection(ArrayList())
                    RecordStore.getDatabase().voiceDao().insertVoices(
                        localVoices.mapTo(ArrayList(), VoiceBean::toVoice)
                    )
                }
            }
            // Started in lifecycleScope directly rather than as a child of launch, so a failure
            // here surfaces only when it is awaited.
            val vipStatusTask = lifecycleScope.async {
                UserManager.isVip(true)
            }
            val regionSpecTask = async {
                RegionGuard.isChinaRegion()
            }

            fillVoiceDataTask.await()

            // An empty stored update time is taken to mean a first launch.
            val isFirst = SpUtils.Config.latestAiConfigUpdateTime.isEmpty()
            MixpanelHelper.trackEventAsync("LaunchInterShow", "first_launch" to isFirst)

            // 带超时: 等待 VIP 状态结果，超时则不打开购买页
            val notVip = withTimeoutOrNull(3000L) { !vipStatusTask.await() }

            // 读取地区检查结果，尚未完成或失败时按 false 处理
            val ipRegionSpec = runCatching { regionSpecTask.getCompleted() }.getOrNull() ?: false
            if (ipRegionSpec) {
                RegionGuard.showBlockedDialog(this@SplashActivity)
            } else {
                val intent = Intent(this@SplashActivity, NewMainActivity::class.java)
                // A null from the timeout becomes false, so a slow VIP check never opens the
                // purchase page.
                intent.putExtra("EXTRA_START_PURCHASE_ACTIVITY", notVip ?: false)
                startActivity(intent)
                finish()
                finish()
            }
        }
    }
}
