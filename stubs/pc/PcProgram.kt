// Stand-in for the MagicMic PC program (a host program the phone remote-controls; not served by
// any registry): a netty TCP server on 127.0.0.1 that speaks the phone's frame codec (4-byte length,
// 4-byte message id, UTF-8 JSON `{"type":N,"data":{...}}`, see com.ellerix.lib_netty.handler), and
// answers the message types of HOSTS.md "The PC program" from the function library in
// stubs/pc/data/functions.json. It logs each message it receives (`PC ...`).
package pc

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ellerix.lib_netty.bean.message.JsonMessage
import com.ellerix.lib_netty.handler.JsonMessageCodec
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.LengthFieldBasedFrameDecoder
import io.netty.handler.codec.LengthFieldPrepender
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections

object PcProgram {
    /** The e-mail the PC is signed in with ("" = not logged in: pairing answers pair_result 2). */
    @Volatile var account: String = ""

    /** The PC's member state, reported on pairing. */
    @Volatile var vip: Boolean = false

    /** (type, JSON data) of each message the phone sent, in order. */
    val received: MutableList<Pair<Int, String>> = Collections.synchronizedList(mutableListOf())

    private val dataDir = File(System.getProperty("magicmic.pc.data") ?: "stubs/pc/data")
    private var library = JSONObject()
    private var group: NioEventLoopGroup? = null
    private var server: Channel? = null
    private var port = 0

    /** Starts (or restarts) on a free port of 127.0.0.1 and returns it; functions and log reset. */
    @Synchronized
    fun start(): Int {
        stop()
        library = JSON.parseObject(File(dataDir, "functions.json").readText())
        received.clear()
        val g = NioEventLoopGroup(1)
        group = g
        server = ServerBootstrap().group(g).channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(LengthFieldBasedFrameDecoder(16 * 1024 * 1024, 0, 4, 0, 4))
                        .addLast(LengthFieldPrepender(4))
                        .addLast(JsonMessageCodec())
                        .addLast(Answerer())
                }
            })
            .bind("127.0.0.1", 0).sync().channel()
        port = (server!!.localAddress() as InetSocketAddress).port
        println("PC listening on 127.0.0.1:$port, QR ${qrText()}")
        return port
    }

    @Synchronized
    fun stop() {
        server?.close()?.sync()
        group?.shutdownGracefully()?.sync()
        server = null
        group = null
    }

    /** The text its QR code shows. */
    fun qrText(): String = "MagicMic:127.0.0.1:$port"

    /** A function's state (1 on / 2 off); 0 when there is none such. */
    @Synchronized
    fun state(libType: Int, categoryId: String, id: String): Int =
        find(libType, categoryId, id)?.getIntValue("state") ?: 0

    private fun funcs(libType: Int): List<JSONObject> {
        val lib = library.getJSONObject(LIBS.getOrNull(libType - 1) ?: return emptyList())
        return lib.getJSONArray("funcSet").let { a -> (0 until a.size).map { a.getJSONObject(it) } }
    }

    private fun find(libType: Int, categoryId: String, id: String): JSONObject? =
        funcs(libType).firstOrNull { it.getString("id") == id && (libType == 3 || it.getString("categoryId") == categoryId) }

    /** The answer (type, data) to a message, or null for none. */
    @Synchronized
    private fun answer(type: Int, data: JSONObject): Pair<Int, Any>? = when (type) {
        1 -> {
            val result = when (account) {
                "" -> 2
                data.getString("account") -> 0
                else -> 1
            }
            1 to mapOf("pair_result" to result, "vip_status" to if (vip) 1 else 0, "isVipUser" to if (vip) 0 else 1)
        }
        2 -> 2 to JSON.parseObject(library.toJSONString())
        3 -> click(data.getJSONObject("func"))
        4 -> {
            if (data.getString("account") == account) vip = data.getIntValue("status") == 1
            null
        }
        5 -> {
            val item = find(data.getIntValue("libType"), data.getString("categoryId") ?: "", data.getString("id"))
            val png = Base64.getEncoder().encodeToString(File(dataDir, "icon.png").readBytes())
            5 to mapOf("id" to data.getString("id"), "hash" to (item?.getString("iconHash") ?: ""), "data" to png)
        }
        else -> null
    }

    /**
     * Toggles the clicked function. Turning a voice on turns the other voices off; the action
     * Setting_3 turns every sound effect off (one change with an empty categoryId). A function the
     * PC lacks or has not downloaded answers an error (type 6).
     */
    private fun click(func: JSONObject): Pair<Int, Any> {
        val libType = func.getIntValue("type")
        val item = find(libType, func.getString("categoryId") ?: "", func.getString("id"))
        if (item == null || item.getBooleanValue("notDownloaded")) {
            return 6 to mapOf("code" to 1, "message" to "${func.getString("id")} is not on this PC")
        }
        val changes = mutableListOf<Map<String, Any>>()
        fun set(type: Int, f: JSONObject, state: Int) {
            if (f.getIntValue("state") == state) return
            f["state"] = state
            changes += mapOf("libType" to type, "categoryId" to (f.getString("categoryId") ?: ""), "id" to f.getString("id"), "state" to state)
        }
        val on = item.getIntValue("state") != 1
        if (libType == 1 && on) funcs(1).filter { it !== item }.forEach { set(1, it, 2) }
        if (libType == 3 && item.getString("id") == "Setting_3") {
            funcs(2).forEach { it["state"] = 2 }
            changes += mapOf("libType" to 2, "categoryId" to "", "id" to "", "state" to 2)
        } else {
            set(libType, item, if (on) 1 else 2)
        }
        return 3 to mapOf("changes" to changes)
    }

    private class Answerer : SimpleChannelInboundHandler<JsonMessage>() {
        override fun channelRead0(ctx: ChannelHandlerContext, msg: JsonMessage) {
            val obj = JSON.parseObject(msg.json)
            val type = obj.getIntValue("type")
            val data = obj.getJSONObject("data") ?: JSONObject()
            println("PC received type $type: ${data.toJSONString()}")
            received += type to data.toJSONString()
            val reply = answer(type, data) ?: return
            ctx.writeAndFlush(JsonMessage(msg.id, JSON.toJSONString(mapOf("type" to reply.first, "data" to reply.second))))
        }

        override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
            cause.printStackTrace()
            ctx.close()
        }
    }

    private val LIBS = listOf("voice", "soundEffect", "action")
}
