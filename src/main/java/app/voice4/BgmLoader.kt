/*
 * Loads the background music list from JSON on the IO dispatcher and turns each entry into a
 * BGMItem with its name, an asset icon and its source path.
 */
package app.voice4

import com.ellerix.common.utils.AssetsIcon
import com.ellerix.common.utils.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend
 * (CoroutineScope) -> ArrayList<BGMItem> is expected; the scope argument is ignored.
 */
class BgmLoader : suspend (CoroutineScope) -> ArrayList<BGMItem> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<BGMItem> = load()

    suspend fun load(): ArrayList<BGMItem> {
        return withContext(Dispatchers.IO) {
            JsonUtil.getBgmFromJsonString()
                .map {
                    BGMItem(it.item_name, AssetsIcon(it.item_icon_url), it.item_src_url)
                }.let { ArrayList(it) }
        }
    }
}
