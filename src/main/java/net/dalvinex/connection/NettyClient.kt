/*
 * Holds a Netty TCP client's bootstrap and channel and forwards channel events to one
 * ConnectionListener. createBootstrap only configures a Bootstrap: it neither stores it in
 * bootstrap nor connects, so the caller connects and assigns channel, which sendMessage then
 * writes to.
 */
package net.dalvinex.connection

import com.ellerix.common.utils.MyLog
import com.ellerix.lib_netty.bean.message.JsonMessage
import com.ellerix.lib_netty.handler.DefaultChannelInitializer
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelOption
import io.netty.channel.WriteBufferWaterMark
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel

internal class NettyClient{
    /**
     * Read at each event, so replacing it redirects later callbacks and null drops them.
     */
    var listener: ConnectionListener? = null
    @Volatile
    var channel: Channel? = null
    @Volatile
    var bootstrap: Bootstrap? = null

    /**
     * Does nothing while channel is null.
     */
    fun sendMessage(msg: JsonMessage) {
        channel?.writeAndFlush(msg)
    }


    fun createBootstrap(connectTimeout: Int?): Bootstrap {
        return Bootstrap().apply {
            // Each call creates a new NioEventLoopGroup with its own threads.
            group(NioEventLoopGroup())
            channel(NioSocketChannel::class.java)
            option(ChannelOption.TCP_NODELAY, true)
            // A null connectTimeout means 4000 ms.
            option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout ?: 4000)//默认4秒没连接上，连接超时。
            option(ChannelOption.SO_KEEPALIVE, true)
            option(ChannelOption.SO_TIMEOUT, 3000) //默认3s，连接建立以后的读写超时时间
            // The channel turns unwritable above 100 KB of queued writes and writable again below
            // 4096 bytes.
            option(ChannelOption.WRITE_BUFFER_WATER_MARK, WriteBufferWaterMark(4096,100*1024))
            handler(
                DefaultChannelInitializer(
                    onData = { message ->
                        MyLog.i("receive: $message")
                        listener?.onMessageReceived(message)
                    },
                    onState = { _, state ->
                        MyLog.i("connect state change: $state")
                        listener?.onConnectionStateChanged(state)
                    },
                    onChannelReady = {
                        listener?.onChannelReady()
                    }
                )
            )
        }
    }
}
