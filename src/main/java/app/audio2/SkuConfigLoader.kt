/*
 * Reads sku.json from the app assets and parses it into a JSONObject. It returns null if the file
 * is missing, cannot be read, or is not valid JSON.
 */
package app.audio2

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ellerix.common.utils.LogEnable

class SkuConfigLoader(private val context: Context) {
    suspend fun load(): JSONObject? {
        var originInfo: JSONObject? = null
        try {
            val text = context.assets.open("sku.json")
                .use { String(it.readBytes()) }
            if (LogEnable) {
                Log.d("jdoe", "SkuUtils: getFilterSkuPlan   app configs from local: $text")
            }
            originInfo = JSON.parseObject(text)
        } catch (e: Exception) {
            if (LogEnable) {
                Log.d("jdoe", "SkuUtils: getFilterSkuPlan   e=${e.stackTraceToString()}")
            }
        }
        return originInfo
    }

}
