/*
 * Reads the bundled asset app_configs.json as UTF-8 text, logs it, and parses it with fastjson
 * into AppConfigs.
 */
package app.audio2

import android.content.Context
import com.alibaba.fastjson.JSON
import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.data.bean.AppConfigs
import java.nio.charset.StandardCharsets

class AppConfigLoader(private val context: Context) {

    /**
     * Any failure, such as a missing asset or malformed JSON, is logged and turns into a null
     * result instead of an exception.
     */
    fun load(): AppConfigs? {
        try {
            val assets = context.assets
            val inputStream = assets.open("app_configs.json")
            val jsonString = inputStream.use { input ->
                String(input.readBytes(), StandardCharsets.UTF_8)
            }

            MyLog.i("app configs from local: $jsonString")
            return JSON.parseObject(jsonString, AppConfigs::class.java);
        } catch (e: Exception) {
            MyLog.d("SkuUtils", "resolve app config json error, exception: $e")
        }
        return null
    }
}
