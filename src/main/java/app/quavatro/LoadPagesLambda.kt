/*
 * Chooses between restoring saved pages for the current user's email and re-pointing already
 * loaded pages at new libraries, depending on the cache's loaded flag.
 */
package app.quavatro

import com.ellerix.common.utils.UserManager
import com.ellerix.pc_controller.bean.TotalFuncBean

class LoadPagesLambda(
    private val cache: PageCache,
    private val funcBean: TotalFuncBean
) {
    suspend operator fun invoke() {
        if (cache.loaded) {
            cache.relocateAll(funcBean)
            return
        }
        cache.restorePages(
            funcBean,
            UserManager.getCurrentUser()?.email
        )
    }
}
