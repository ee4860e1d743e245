package com.ellerix.common.utils

// 不输出日志
inline fun logX(tag: String? = null, block: () -> String) {
}

// 不输出日志
inline fun logf(tag: String? = null, block: () -> String) {
}
