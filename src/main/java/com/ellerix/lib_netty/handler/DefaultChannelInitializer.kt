package com.ellerix.lib_netty.handler

import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.LengthFieldBasedFrameDecoder
import io.netty.handler.codec.LengthFieldPrepender

/**
 * Pipeline of a connection to the PC program. Frames are a 4-byte big-endian length followed by
 * that many bytes (see [JsonMessageCodec] for the body). Decoded messages go to [onData]; the
 * channel going active or inactive goes to [onState]; [onChannelReady] runs once the channel is
 * active and can be written to.
 */
class DefaultChannelInitializer(
    private val onData: (Any) -> Unit,
    private val onState: (Channel, Boolean) -> Unit,
    private val onChannelReady: () -> Unit,
) : ChannelInitializer<SocketChannel>() {

    override fun initChannel(ch: SocketChannel) {
        ch.pipeline()
            .addLast("frameDecoder", LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, 0, 4))
            .addLast("framePrepender", LengthFieldPrepender(4))
            .addLast("jsonCodec", JsonMessageCodec())
            .addLast("dispatcher", DispatchHandler())
    }

    private inner class DispatchHandler : SimpleChannelInboundHandler<Any>() {

        override fun channelActive(ctx: ChannelHandlerContext) {
            super.channelActive(ctx)
            onState(ctx.channel(), true)
            onChannelReady()
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
            super.channelInactive(ctx)
            onState(ctx.channel(), false)
        }

        override fun channelRead0(ctx: ChannelHandlerContext, msg: Any) {
            onData(msg)
        }

        override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
            cause.printStackTrace()
            ctx.close()
        }
    }

    companion object {
        private const val MAX_FRAME_LENGTH = 16 * 1024 * 1024
    }
}
