/*
 * Implements a suspend function type taking a CoroutineScope, so it can be passed wherever such a
 * block is launched. It saves the pages under the current user's email.
 */
package app.account

import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import com.ellerix.pc_controller.bean.QuavaTroInfo
import com.ellerix.pc_controller.bean.TotalFuncSlotInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the controller pages under the signed-in account; nothing is stored without one.
 */
class UserPagesUploader(
    private val pages: List<QuavaTroInfo>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = UserManager.getCurrentUser()?.email ?: return
        MyLog.i("Netty", "save pages: ${pages.size}")
        // Reading handlerHolder.value creates the PageStore on its first use.
        NettySession.handlerHolder.value.savePages(TotalFuncSlotInfo(account, pages))
    }
}
