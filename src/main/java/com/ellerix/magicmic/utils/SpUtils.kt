/*
 * Groups app settings into separate named SharedPreferences stores, each a nested object extending
 * SpBase and built with the context from AppContextHolder when the object is first accessed.
 * Properties delegated to SpBase.Preference read and write one key each, with the given default.
 * The explicit getters read through getSp(), while the setters write through putValueAsync or
 * edit.
 */
package com.ellerix.magicmic.utils

import appcontext.AppContextHolder

object SpUtils {

    //*********** config
    object Config : SpBase(AppContextHolder.getContext(), "config") {

        var hsaEnableFloating: Boolean by SpBase.Preference("is_enable_floating", false)

        var hsaAgreePrivacy: Boolean by SpBase.Preference("is_agree", false)

        var lastUpdateVoiceTime: Long by SpBase.Preference("last_update_voice_time", 0L)

        var latestAiConfigUpdateTime: String by SpBase.Preference("latest_ai_config_update_time", "")

        private const val KEY_DELAY_TIME_SETTING = "delaySetting"

        fun getDelayTimeSetting(): Long {
            // Returns 2500 when no delay has been saved yet.
            return getSp().getLong(KEY_DELAY_TIME_SETTING, 2500)
        }

        fun setDelayTimeSetting(value: Long) {
            putValueAsync(KEY_DELAY_TIME_SETTING, value)
        }

        fun getHasNewChangeRecord(): Boolean {
            return getSp().getBoolean("hasNewChangeRecord", false)
        }

        fun setHasNewChangeRecord(value: Boolean) {
            putValueAsync("hasNewChangeRecord", value)
        }


        private const val KEY_IMF_SOURCE_SITE = "IMFSourceSite"

        fun getElleRixSourceSite(): String? {
            // A null result means no source site has been stored.
            return getSp().getString(KEY_IMF_SOURCE_SITE, null)
        }

        fun setElleRixSourceSite(value: String?) {
            putValueAsync(KEY_IMF_SOURCE_SITE, value)
        }
    }

    //*********** info
    object Info : SpBase(AppContextHolder.getContext(), "info") {
        var userLoginKey by SpBase.Preference<String?>("UserLogin", null)

    }
    //*********** controllerConfig
    object ControllerConfig : SpBase(AppContextHolder.getContext(), "controllerConfig") {

        var isVibrateOpen by SpBase.Preference("Vibrator",true)

        var lastPairedServerInfo by SpBase.Preference<String?>("LastPairedServer", null)

        fun clearServerInfo() {
            // Stores null through the delegate, so getServerInfo then returns null.
            lastPairedServerInfo = null
        }

        fun getServerInfo(): Pair<String, Int>? {
            return try {
                lastPairedServerInfo?.let {
                    val split = it.split(":")
                    split[0] to split[1].toInt()
                }
            } catch (e: Exception) {
                null
            }
        }

        fun saveServerInfo(host: String, port: Int) {
            // Written in the host:port form that getServerInfo splits on the colon.
            lastPairedServerInfo = "$host:$port"
        }
    }
    object ControllerFolderList : SpBase(AppContextHolder.getContext(), "controllerFolderList") {
        fun getFolder(folderName:String):String{
            // Each folder is keyed by its name; a missing key gives an empty string, never null.
            return getSp().getString(folderName,"")?:""
        }

        fun removeFolder(name: String){
            edit {
                remove(name)
            }
        }

        fun setFolder(name: String,folder:String){
            edit {
                putString(name,folder)
            }
        }
    }
}
