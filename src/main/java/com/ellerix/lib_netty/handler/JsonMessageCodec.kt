package com.ellerix.lib_netty.handler

import com.ellerix.lib_netty.bean.message.JsonMessage
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.MessageToMessageCodec
import java.nio.charset.StandardCharsets

/**
 * Body of one frame (the length prefix is handled by the frame codec before this one):
 * a 4-byte big-endian message id followed by the UTF-8 JSON text.
 */
class JsonMessageCodec : MessageToMessageCodec<ByteBuf, JsonMessage>() {

    override fun encode(ctx: ChannelHandlerContext, msg: JsonMessage, out: MutableList<Any>) {
        val bytes = msg.json.toByteArray(StandardCharsets.UTF_8)
        val buf = ctx.alloc().buffer(4 + bytes.size)
        buf.writeInt(msg.id)
        buf.writeBytes(bytes)
        out.add(buf)
    }

    override fun decode(ctx: ChannelHandlerContext, msg: ByteBuf, out: MutableList<Any>) {
        val id = msg.readInt()
        val json = msg.toString(msg.readerIndex(), msg.readableBytes(), StandardCharsets.UTF_8)
        msg.skipBytes(msg.readableBytes())
        out.add(JsonMessage(id, json))
    }
}
