/*
 * Bridges the controller screen to a PC session held by NettySession. The init block starts five
 * collectors in viewModelScope: one applies function state changes from the PC onto the current
 * function bean, one turns connection and account pairing into connect results, one loads pages
 * into PageCache, one asks for function info when readiness changes, and one resets the UI when
 * special icons change. User actions such as clickFunc, reconnect and clearFunc send requests or
 * edit local state. Results reach the UI through uiEventsView as ControllerEvent values, and
 * through requestFlow as integer codes.
 */
package com.ellerix.pc_controller.ui.controller

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.debugAssert
import com.ellerix.pc_controller.bean.ActionFuncItem
import com.ellerix.pc_controller.bean.FuncClickRequest
import com.ellerix.pc_controller.bean.FuncClickResponse
import com.ellerix.pc_controller.bean.FuncEntity
import com.ellerix.pc_controller.bean.FuncErrorResponse
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.FuncState
import com.ellerix.pc_controller.bean.FuncStateChangeResponse
import com.ellerix.pc_controller.bean.IFunc
import com.ellerix.pc_controller.bean.TotalFuncBean
import app.account.NettySession
import app.account.ResponseMessage
import app.controller.tasks.SendMessageCoroutine
import app.quavatro.PageCache
import app.quavatro.SpecialIconStorage
import app.pairing.PcConnector
import app.pairing.VibrationHelper
import app.route.AppContextHolder
import ui.FuncLookup
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FuncViewModel : ViewModel() {
    /**
     * Debounce timestamp for the "Setting_3" action in clickFunc. Only accepted clicks update it,
     * so a burst of clicks cannot keep extending the blocked window.
     */
    var lastSettingClickTime: Long = 0L

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /**
     * Codes emitted here: 1 after a successful load, 2 when loadFuncInfo returns null, and 5 on a
     * FuncErrorResponse. The flow has no replay or buffer, so a code emitted while nothing
     * collects is lost.
     */
    private val _requestChannel = MutableSharedFlow<Int>()
    val requestFlow = _requestChannel.asSharedFlow()

    val connectedFlow = NettySession.connectedFlow

    /**
     * Every event is sent with postValue. LiveData keeps only the last value posted before the
     * main thread dispatches, so two quick events (for example FolderClosedEvent and ResetEvent)
     * can reach observers as one.
     */
    private val _uiEvents = MutableLiveData<ControllerEvent>()
    val uiEventsView: LiveData<ControllerEvent> = _uiEvents

    @Volatile
    var uiState: SlotInfo? = null

    /**
     * Decided once at construction. Toggling the vibrate setting later has no effect on this
     * instance, and when vibration is off clickFunc skips it entirely.
     */
    private val vibrator: VibrationHelper? =
        if (SpUtils.ControllerConfig.isVibrateOpen)
            VibrationHelper(AppContextHolder.appContext()) else null

    val accountPairedFlow: Flow<Boolean> =
        UserManager.client.sessionManager.userState.combine(NettySession.hashFlow) { local, remote ->
                val localAccount = local?.email
                MyLog.i("Netty", "localAccount: $localAccount, remoteAccount: $remote")
                // True only for a non-empty local email equal to the remote value. A null local
                // email with a null remote value still gives false.
                localAccount.isNullOrEmpty().not() && localAccount == remote
            }

    val readyFlow: StateFlow<Boolean> = NettySession.loadingFlow

    val funcManager = PageCache()
    val funcListFlow = funcManager.beanFlow

    val funcStream = funcManager.iconRequestFlow

    init {
        viewModelScope.launch {
            launch {
                // collectLatest cancels handling of a message that is still running when the next
                // one arrives. Only FuncClickResponse payloads are handled; anything else is only
                // logged.
                NettySession.messageFlow
                    .collectLatest { res ->
                        MyLog.i("Netty", "collect func response: $res")
                        if (res is ResponseMessage && res.payload is FuncClickResponse) {
                            MyLog.i("Netty", "FuncStateChangeResponse...")
                            when (res.payload) {
                                is FuncStateChangeResponse -> {
                                    // Each change edits the element objects reached from the
                                    // current bean in place. No new bean is emitted here, so the
                                    // UI only learns of the change through the event posted after
                                    // the loop.
                                    val funcList = res.payload.changes
                                    MyLog.i("Netty", "onFuncResponse funcList=" + funcList.joinToString())

                                    for (funcBean in funcList) {
                                        // libType 1 is matched against voiceLib groups. Every
                                        // other libType goes to the branch below.
                                        when (funcBean.libType) {
                                            1 -> {
                                                val categoryId = funcBean.categoryId
                                                val id = funcBean.id
                                                val state = funcBean.state
                                                // Turning one voice on switches every other voice off
                                                getCurrentFuncBean()?.voiceLib?.groups?.forEach { group ->
                                                    group.elements.forEach {
                                                        val isFuncItem = it.categoryId == categoryId && it.id == id
                                                        if (isFuncItem) {
                                                            it.state = state
                                                        } else if (state == 1) {
                                                            it.state = 2
                                                        }
                                                    }
                                                }
                                            }
                                            else -> {
                                                MyLog.i("Netty", "onFuncResponse LIB_TYPE_SOUND_EFFECT state=$funcBean")
                                                // A libType 2 change with a null or empty categoryId
                                                // is a close-all: every sound effect is set to 2,
                                                // whatever its id.
                                                if (funcBean.categoryId.isNullOrEmpty() && funcBean.libType == 2) {
                                                    MyLog.i("Netty", "close all sound effect!")
                                                    getCurrentFuncBean()?.soundEffectLib?.groups?.forEach { group ->
                                                        group.elements.forEach {
                                                            if (it.state == 1) {
                                                                MyLog.i("Netty", "SET OFF: ${it.id} [${it.name}]")
                                                            }
                                                            it.state = 2
                                                        }
                                                    }
                                                } else {
                                                    // Any other change is resolved through FuncLookup.
                                                    // If no entity matches, or there is no current bean,
                                                    // nothing changes.
                                                    val func = getCurrentFuncBean()?.run {
                                                        FuncLookup.findFuncEntity(this, funcBean.libType, funcBean.id, funcBean.categoryId)
                                                    }
                                                    MyLog.i("find func: $func")
                                                    func?.state = funcBean.state
                                                }
                                            }
                                        }
                                    }

                                    // Posted once per response after the whole list is applied,
                                    // even if no element matched.
                                    _uiEvents.postValue(ControllerEvent.FolderClosedEvent)
                                }
                                is FuncErrorResponse -> {
                                    _requestChannel.emit(5)
                                }
                            }
                        }
                    }
            }

            launch {
                combine(NettySession.connectedFlow, accountPairedFlow) { connected, accountPaired ->
                        MyLog.i("Netty", "connectstate: $connected, accountPaired: $accountPaired")
                        // The order matters: an unpaired account gives 2 even while disconnected,
                        // so the disconnect request wins over the network check.
                        when {
                            accountPaired.not() -> 2
                            connected.not() -> 1
                            else -> 0
                        }
                    }
                    .collectLatest { connectState ->
                        MyLog.i("Netty", "conn_state: $connectState")
                        // State 1 (paired but not connected) posts 3 when Wi-Fi reports connected
                        // and 1 otherwise. State 0 posts nothing.
                        if (connectState == 1) {
                            var resCode = 1
                            // check 弱网环境
                            val cm =
                                AppContextHolder.appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                            if (wifi?.isConnected == true) {
                                resCode = 3
                            } else {
                                MyLog.i("Netty", "check wifi unable")
                            }
                            _uiEvents.postValue(ControllerEvent.ConnectResult(resCode))
                        } else if (connectState == 2) {
                            // 账户不一致时请求断开连接
                            _uiEvents.postValue(ControllerEvent.ConnectResult(4))
                            // The result is posted before disconnect is requested.
                            NettySession.disconnect()
                        }
                    }
            }

            launch {
                // A null bean is ignored. A newer bean cancels a loadPages call that is still
                // waiting for the main dispatcher.
                NettySession.funcInfoFlow.collectLatest { funcBean ->
                    if (funcBean == null) return@collectLatest
                    withContext(Dispatchers.Main) {
                        funcManager.loadPages(funcBean)
                    }
                }
            }

            launch {
                readyFlow.collectLatest { ready ->
                    if (ready != NettySession.started) {
                        NettySession.requestFuncInfo(getLocaleLanguage())
                    }
                }
            }

            launch {
                // The emitted value is unused: any emission of the icon flow only triggers a
                // ResetEvent.
                SpecialIconStorage.readOnlyIconFlow.collectLatest {
                    _uiEvents.postValue(ControllerEvent.ResetEvent)
                }
            }
        }
    }

    var currentFunc: IFunc? = null

    var currentFolder: FuncFolder? = null

    fun emitFuncEvent(func: IFunc) {
        // If uiState is null, nothing is posted, apart from whatever debugAssert does. A
        // NormalFunc slot yields FuncAdded with its page and index, and a Folder slot yields
        // FolderFuncAdded.
        debugAssert(uiState != null)
        uiState?.let { state ->
            when (state) {
                is SlotInfo.NormalFunc -> {
                    _uiEvents.postValue(
                        ControllerEvent.FuncAdded(
                            page = state.page,
                            slotIndex = state.index,
                            func = func
                        )
                    )
                }
                is SlotInfo.Folder -> {
                    _uiEvents.postValue(
                        ControllerEvent.FolderFuncAdded(
                            index = state.index,
                            func = func
                        )
                    )
                }
            }
        }
    }

    fun clickFunc(funcEntity: FuncEntity, context: Context) {
        viewModelScope.launch {
            // A FuncItem with condition 2 needs readyFlow to be true. Otherwise DisconnectedEvent
            // is posted, and neither the vibration nor the request happens.
            if (funcEntity is FuncItem && funcEntity.condition == 2) {
                if (readyFlow.value.not()) {
                    _uiEvents.postValue(ControllerEvent.DisconnectedEvent)
                    return@launch
                }
            }
            if (funcEntity is ActionFuncItem && funcEntity.id == "Setting_3") {
                val ontime = System.currentTimeMillis()
                // Example: a click at 5000 ms is accepted. A click at 5600 ms is dropped (600 <
                // 1000). A click at 6100 ms passes, because 1100 is measured from 5000.
                if (ontime - lastSettingClickTime < 1000) {
                    return@launch
                } else {
                    lastSettingClickTime = ontime
                }
            }

            // 点击按钮刺激一下
            vibrator?.mVibrator?.run {
                // On API 26 and later a one-shot effect of 200 ms is passed. Earlier versions use
                // the duration overload, 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrate(200)
                }
            }

            // Types 1 and 2 pass through unchanged. Any other type, such as 0 or 7, is sent as 3.
            val type = when (funcEntity.type) {
                1 -> 1
                2 -> 2
                else -> 3
            }
            val categoryId = if (funcEntity is FuncItem) funcEntity.categoryId else ""
            // Precondition: the entity must be a FuncItem or an ActionFuncItem, or the cast
            // throws. ActionFuncItem requests always carry an empty categoryId.
            val id = if (funcEntity is FuncItem) funcEntity.id else (funcEntity as ActionFuncItem).id
            val funcState = FuncState(type, categoryId, id, funcEntity.state)
            val message = FuncClickRequest(funcState)
            // Fire-and-forget. The response is not awaited here; state updates arrive later
            // through the messageFlow collector.
            viewModelScope.launch {
                SendMessageCoroutine.execute<ResponseMessage>(message)
            }
        }
    }

    fun reconnect() {
        MyLog.i("Netty", "--reconnect--")
        viewModelScope.launch {
            setLoading(true)
            // Runs on the IO dispatcher. When no server info is stored, the result is 6; otherwise
            // it is the code PcConnector.connect returns for the stored pair.
            val resCode = withContext(Dispatchers.IO) {
                SpUtils.ControllerConfig.getServerInfo()?.let {
                    PcConnector.connect(it.first, it.second, null, false, false)
                } ?: 6
            }
            // The list is loaded only on code 0, and that load finishes before the loading flag is
            // cleared and the result is posted.
            if (resCode == 0) {
                loadFuncList()
            }
            setLoading(false)
            _uiEvents.postValue(ControllerEvent.ConnectResult(resCode))
        }
    }

    internal suspend fun loadFuncList() {
        // Unlike fetchFuncSequence, this is a non-refresh load and leaves the loading flag alone.
        // A null result emits 2 and stops; anything else emits 1.
        NettySession.loadFuncInfo(getLocaleLanguage(), refresh = false) ?: kotlin.run {
            _requestChannel.emit(2)
            return
        }
        MyLog.i("Netty", "load func message from pc")
        _requestChannel.emit(1)
    }

    /**
     * Asks the PC for its function libraries again (refresh); the result goes to requestFlow like
     * a first load: 1 loaded, 2 no answer.
     */
    suspend fun fetchFuncSequence() {
        setLoading(true)
        if (NettySession.loadFuncInfo(getLocaleLanguage(), refresh = true) == null) {
            _requestChannel.emit(2)
        } else {
            _requestChannel.emit(1)
        }
        setLoading(false)
    }

    /**
     * Empties slot [index] of the folder being shown.
     */
    fun clearFunc(index: Int) {
        // With no folder shown, or an index outside the children (including a negative one),
        // nothing changes and no event is posted.
        val slot = currentFolder?.children?.getOrNull(index) ?: return
        slot.entity = null
        _uiEvents.postValue(ControllerEvent.FolderModified(SlotInfo.Folder(index)))
    }

    internal fun setLoading(loading: Boolean) {
        // A StateFlow does not re-emit a value equal to the current one, so setting the same flag
        // twice notifies collectors once.
        _loadingState.value = loading
    }

    private fun getLocaleLanguage() : String {
        val locale: Locale = Locale.getDefault()
        // Examples: zh-CN gives "zh", zh-TW gives "zht", and fr-FR gives "fr". Any other locale
        // sends its bare language code.
        return when {
            locale.language == Locale.CHINA.language -> {
                if (locale.country == Locale.SIMPLIFIED_CHINESE.country) {
                    "zh"
                } else {
                    "zht"
                }
            }
            else -> locale.language
        }.apply {
            MyLog.i("locale language: $this")
        }
    }

    private fun getCurrentFuncBean(): TotalFuncBean? {
        // Returns the bean currently held by the flow. The message handler edits that same bean's
        // elements in place.
        return NettySession.funcInfoFlow.value
    }
}
