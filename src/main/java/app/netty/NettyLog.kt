package app.netty

import com.ellerix.common.utils.MyLog

// Frame 0 is this function, frame 1 is logDebug, frame 2 is the caller of logDebug
fun nettyTag(): String {
    return "Netty-" + Throwable().stackTrace[2].fileName
}

fun logDebug(msg: String){
    MyLog.d(nettyTag(), msg)
}
