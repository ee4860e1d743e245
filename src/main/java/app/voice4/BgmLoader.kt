package app.voice4

import com.ellerix.common.utils.AssetsIcon
import com.ellerix.common.utils.JsonUtil

class BgmLoader {

    suspend fun load(): ArrayList<BGMItem> {
        // Every call parses the JSON again. Nothing is cached between calls.
        return withIO {
            JsonUtil.getBgmFromJsonString()
                .map {
                    BGMItem(it.item_name, AssetsIcon(it.item_icon_url), it.item_src_url)
                }.let { ArrayList(it) }
        }
    }
}
