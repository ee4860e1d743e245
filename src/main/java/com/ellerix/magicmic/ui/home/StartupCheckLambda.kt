/*
 * A startup check that shows RegionGuard's blocked dialog on the given activity when RegionGuard
 * reports a China region, and otherwise does nothing.
 */
package com.ellerix.magicmic.ui.home

import app.audio2.RegionGuard
import kotlinx.coroutines.CoroutineScope

class StartupCheckLambda(private val activity: NewMainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (RegionGuard.isChinaRegion()) {
            RegionGuard.showBlockedDialog(activity)
        }
    }
}
