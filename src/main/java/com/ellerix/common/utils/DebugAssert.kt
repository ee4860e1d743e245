package com.ellerix.common.utils

/** In debug builds a false condition is a bug and throws; release builds go on. */
fun debugAssert(condition: Boolean) {
    if (LogEnable && !condition) {
        throw AssertionError("debugAssert failed")
    }
}
