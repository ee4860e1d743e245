/*
 * Downloads special icons for each function ID in a batch, one after another on the IO dispatcher.
 * After all downloads have run, it emits true once on SpecialIconStorage.iconFlow.
 */
package app.quavatro

import com.ellerix.common.utils.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestIconsLambda(
    private val batch: IconNameBatch
) {
    suspend operator fun invoke() {
        for (s in batch.names) {
            SpecialIconStorage.iconFlow.also {
                MyLog.i("Netty", "request special icon: ${s.id}")
            }
            withContext(Dispatchers.IO) {
                SpecialIconDownloader(s).run()
            }
        }
        SpecialIconStorage.iconFlow.emit(true)
    }
}
