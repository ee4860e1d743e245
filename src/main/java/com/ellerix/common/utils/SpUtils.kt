/*
 * Groups app settings into nested singleton objects, each backed by its own SpWrapper store named
 * by the string it passes along with AppContextHolder.context. Properties are read either through
 * KvDelegate or through explicit getters on sp with a default, and written through KvDelegate or
 * putValueAsync. ControllerConfig stores the last paired server as one "host:port" string and
 * parses it back. ControllerFolderList uses arbitrary folder names as raw keys. Each object is
 * created on first access, so AppContextHolder.context is read at that moment.
 */
package com.ellerix.common.utils

import app.route.AppContextHolder

object SpUtils {

    object Cache : SpWrapper(AppContextHolder.context, "cache") {

    }

    object Info : SpWrapper(AppContextHolder.context, "info") {

        var userLoginKey: String? by KvDelegate("UserLogin", null)

    }

    object Config : SpWrapper(AppContextHolder.context, "config") {

        private const val KEY_DELAY_TIME_SETTING = "delaySetting"

        private const val KEY_IMF_SOURCE_SITE = "IMFSourceSite"

        var delayTimeSetting: Long
            get() = sp.getLong(KEY_DELAY_TIME_SETTING, 2500)
            set(value) {
                putValueAsync(KEY_DELAY_TIME_SETTING, value)
            }

        var hasRated: Boolean by KvDelegate("hasRated", false)

        /**
         * 从哪跳转过来的
         */
        var elleRixSourceSite: String?
            get() = sp.getString(KEY_IMF_SOURCE_SITE, null)
            set(value) {
                putValueAsync(KEY_IMF_SOURCE_SITE, value)
            }

        /**
         * 自定义值
         */
        var elleRixCustomValue: String? by KvDelegate("elleRixCustomValue", null)

        /**
        用户是否同意同意隐私条款
         */

        var hsaAgreePrivacy: Boolean by KvDelegate("is_agree", false)

        /**
         * 是否压后台摄像头
         */
        var hasShowBGCameraInterruptedDialog: Boolean by KvDelegate("hasShowBGCameraInterruptedDialog", false)

        var hsaEnableFloating: Boolean by KvDelegate("is_enable_floating", false)

        /**
         * 第一次启动app的时间
         */
        var firstLaunchTime: String by KvDelegate("first_launch_date", "")

        /**
         * 设备码
         */
        var deviceCode: String by KvDelegate("device_code", "")

        var latestAiConfigUpdateTime: String by KvDelegate("latest_ai_config_update_time", "")

        var lastUserSelectRecordType by KvDelegate("lastUserSelectRecordType", 0)

        var hasRequestCameraPermission: Boolean by KvDelegate("hasRequestCameraPermission", false)

        var hasNewChangeRecord: Boolean
            get() = sp.getBoolean("hasNewChangeRecord", false)
            set(value) {
                putValueAsync("hasNewChangeRecord", value)
            }

        var lastUpdateVoiceTime by KvDelegate("last_update_voice_time", 0L)
    }

    object ABTestIdentity :
        SpWrapper(AppContextHolder.context, "ABTest") {
            var SITW260: String? by KvDelegate("SITW260", null)

            var SIT281: String? by KvDelegate("SIT281", null)

        /**
         * clear() removes every key in the "ABTest" store, and commit() writes it synchronously,
         * ignoring the result. apply returns this object, so calls can be chained.
         */
        fun clearAll() = apply { sp.edit().clear().commit() }
    }

    object ControllerConfig :
        SpWrapper(AppContextHolder.context, "controllerConfig") {

        //上次配对的服务器，格式为 host:port
        var lastPairedServerInfo: String? by KvDelegate("LastPairedServer", null)
        var isVibrateOpen: Boolean by KvDelegate("Vibrator", true)

        fun saveServerInfo(host: String, port: Int) {
            lastPairedServerInfo = "$host:$port"
        }

        fun getServerInfo(): Pair<String, Int>? {
            return try {
                lastPairedServerInfo
                    ?.split(":")
                    ?.let {
                        it[0] to it[1].toInt()
                    }
            } catch (e: Exception) {
                null
            }


        }

        fun clearServerInfo() {
            lastPairedServerInfo = null
        }


    }

    object ControllerFolderList :
        SpWrapper(AppContextHolder.context, "controllerFolderList") {

        /**
         * A missing key or a stored null both return "".
         */
        fun getFolder(folderName: String): String = sp.getString(folderName, "") ?: ""

        fun setFolder(name: String, folder: String) {
            // The block calls apply() itself, so the write is queued without waiting for disk.
            edit {
                putString(name, folder)
                apply()
            }
        }

        fun removeFolder(name: String) {
            edit {
                remove(name)
                apply()
            }
        }
    }
}
