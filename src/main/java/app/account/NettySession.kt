package app.account

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ellerix.pc_controller.bean.ActionFuncItem
import com.ellerix.common.utils.MyLog
import com.ellerix.lib_netty.bean.message.JsonMessage
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncErrorResponse
import com.ellerix.pc_controller.bean.FuncInfoRequest
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.FuncLibrary
import com.ellerix.pc_controller.bean.FuncStateChangeResponse
import com.ellerix.pc_controller.bean.MemberStatusChangeResponse
import com.ellerix.pc_controller.bean.PairResponse
import com.ellerix.pc_controller.bean.SpecialIconResponse
import com.ellerix.pc_controller.bean.TotalFuncBean
import com.ellerix.pc_controller.bean.TotalFuncInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import net.dalvinex.connection.ConnectionListener
import net.dalvinex.connection.NettyClient
import ui.JsonMessageFactory

/**
 * The one connection to the PC program: the netty client, the messages it receives and the state
 * of the pairing (remote account, PC-reported VIP state, function libraries).
 */
object NettySession : ConnectionListener {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val client = NettyClient().also { it.listener = this }

    private val messages = MutableSharedFlow<Any?>(extraBufferCapacity = 64)

    /** Every message received, as [ResponseMessage] (replies and pushes). */
    val messageFlow: SharedFlow<Any?> = messages.asSharedFlow()

    private val connected = MutableStateFlow(false)
    val connectedFlow: StateFlow<Boolean> = connected.asStateFlow()

    private val remoteAccount = MutableStateFlow<String?>(null)

    /** Account the PC is paired with; null while not paired. */
    val hashFlow: StateFlow<String?> = remoteAccount.asStateFlow()

    private val remoteVip = MutableStateFlow(false)

    /** VIP state the PC reported for the paired account. */
    val loadingFlow: StateFlow<Boolean> = remoteVip.asStateFlow()

    private val funcInfo = MutableStateFlow<TotalFuncBean?>(null)
    val funcInfoFlow: StateFlow<TotalFuncBean?> = funcInfo.asStateFlow()

    /** The PC VIP state the current function libraries were loaded with. */
    @Volatile
    var started = false
        private set

    /** Local store of the controller pages, by account. */
    val handlerHolder = lazy { PageStore() }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /**
     * Sends [message] and waits up to [timeout] ms for the reply with the same id; returns its
     * payload, or null when none came in time.
     */
    suspend fun sendMessage(message: JsonMessage, timeout: Long): Any? {
        return withTimeoutOrNull(timeout) {
            coroutineScope {
                // Subscribed before sending, so a fast reply is not missed.
                val reply = async(start = CoroutineStart.UNDISPATCHED) {
                    PairResponseCollector(message).collect()
                }
                MyLog.i("Netty", "send msg: $message")
                client.sendMessage(message)
                reply.await()
            }
        }
    }

    /** Sends without waiting for a reply. */
    fun post(message: JsonMessage) {
        MyLog.i("Netty", "post msg: $message")
        client.sendMessage(message)
    }

    fun sendMemberStatus(message: MemberStatusMessage) {
        post(
            JsonMessageFactory.toJsonMessage(
                System.currentTimeMillis().toInt(),
                MemberStatusChangeResponse(message.status, message.account, message.extra)
            )
        )
    }

    /**
     * Returns the loaded function libraries; asks the PC for them when none are loaded or when
     * [refresh] is set. Null when the PC did not answer.
     */
    suspend fun loadFuncInfo(language: String, refresh: Boolean): TotalFuncBean? {
        if (!refresh) {
            funcInfo.value?.let { return it }
        }
        val vip = remoteVip.value
        val message = JsonMessageFactory.toJsonMessage(
            System.currentTimeMillis().toInt(),
            FuncInfoRequest(language)
        )
        val reply = sendMessage(message, 5000L)
        if (reply !is TotalFuncInfo) {
            MyLog.i("Netty", "func info not received: $reply")
            return null
        }
        reply.initPair()
        val bean = reply.convert()
        started = vip
        funcInfo.value = bean
        return bean
    }

    /** Reloads the function libraries in the background. */
    fun requestFuncInfo(language: String) {
        launch { loadFuncInfo(language, refresh = true) }
    }

    /** Called after a successful pairing. */
    internal fun onPaired(account: String, isVip: Boolean) {
        remoteVip.value = isVip
        remoteAccount.value = account
    }

    /**
     * Closes the connection. With [resetState] the pairing state goes too.
     */
    fun closeSocket(resetState: Boolean) {
        val channel = client.channel
        client.channel = null
        channel?.close()
        client.bootstrap?.config()?.group()?.shutdownGracefully()
        client.bootstrap = null
        connected.value = false
        if (resetState) {
            remoteAccount.value = null
            remoteVip.value = false
        }
    }

    /** Ends the session: connection, pairing and loaded libraries. */
    fun disconnect() {
        MyLog.i("Netty", "disconnect")
        closeSocket(true)
        funcInfo.value = null
        started = false
    }

    override fun onConnectionStateChanged(state: Boolean) {
        connected.value = state
    }

    override fun onChannelReady() {
        MyLog.i("Netty", "channel ready")
    }

    override fun onMessageReceived(message: Any) {
        if (message !is JsonMessage) {
            MyLog.i("Netty", "unknown msg: $message")
            return
        }
        val payload = try {
            decode(message.json)
        } catch (e: Exception) {
            MyLog.e("Netty", "decode failed: ${e.message}")
            null
        } ?: return
        messages.tryEmit(ResponseMessage(message.id, payload))
    }

    /**
     * The JSON is `{"type": N, "data": {...}}`; the type names the class of the data, which is
     * built from its fields.
     */
    private fun decode(json: String): Any? {
        val obj = JSON.parseObject(json)
        val data = obj.getJSONObject("data") ?: return null
        return when (obj.getIntValue("type")) {
            1 -> PairResponse(
                data.getIntValue("pair_result"),
                data.getIntValue("vip_status"),
                data.getIntValue("isVipUser")
            )
            2 -> TotalFuncInfo(
                data.getJSONObject("voice").toFuncLibrary { it.toFuncItem() },
                data.getJSONObject("soundEffect").toFuncLibrary { it.toFuncItem() },
                data.getJSONObject("action").toFuncLibrary { it.toActionFuncItem() }
            )
            3 -> FuncStateChangeResponse(
                data.getJSONArray("changes").objects().map {
                    FuncStateChangeResponse.Change(
                        it.getIntValue("libType"),
                        it.getString("categoryId") ?: "",
                        it.getString("id") ?: "",
                        it.getIntValue("state")
                    )
                }
            )
            4 -> MemberStatusChangeResponse(
                data.getIntValue("status"),
                data.getString("account"),
                data.getString("extra")
            )
            5 -> SpecialIconResponse(data.getString("id"), data.getString("hash"), data.getString("data"))
            6 -> FuncErrorResponse(data.getIntValue("code"), data.getString("message"))
            else -> null
        }
    }

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until size).mapNotNull { getJSONObject(it) }

    private fun <T> JSONObject?.toFuncLibrary(item: (JSONObject) -> T): FuncLibrary<T> =
        FuncLibrary(
            this?.getString("name") ?: "",
            this?.getJSONArray("categorySet").objects().map { it.toFuncCategory() },
            this?.getJSONArray("funcSet").objects().map(item)
        )

    private fun JSONObject.toFuncCategory() = FuncCategory(
        getString("id") ?: "",
        getString("name") ?: "",
        getString("iconHash"),
        getBooleanValue("new"),
        getIntValue("type"),
        if (containsKey("libType")) getIntValue("libType") else 1
    )

    private fun JSONObject.toFuncItem() = FuncItem(
        getString("id") ?: "",
        getString("name") ?: "",
        getString("categoryId") ?: "",
        getString("remoteIcon"),
        getString("iconHash"),
        getIntValue("state"),
        getIntValue("condition"),
        getBooleanValue("new"),
        getIntValue("subType")
    )

    private fun JSONObject.toActionFuncItem() = ActionFuncItem(
        getString("id") ?: "",
        getString("name") ?: "",
        getString("description") ?: "",
        getIntValue("state")
    )
}
