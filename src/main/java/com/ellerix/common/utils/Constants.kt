/*
 * Holds app-wide constants: document pages, a product id, recording length limits, source and
 * order tags, plan and feature codes, a request code and a cache type name.
 */
package com.ellerix.common.utils

object Constants {

    const val PRIVACY_URL = "https://docs.google.com/document/d/e/2PACX-1vSnN9CRbj7yLV__V_CCSd1C4HT2fFboXaf6L2ojWl8pfeSeJ-ZRQQ6s4odsBEmHh2d7bHTcLFlaxu7k/pub"
    const val TERMS_URL = "https://docs.google.com/document/d/e/2PACX-1vRa8BW0b6RAv1kVrzvtbn3Z7-DVBLoEEs2V2QoIvnpSDukqqLLcTZMqLv5qbY2m1TN9FR1omxEBEhiU/pub"

    const val AUTO_RENEW_URL = "https://docs.google.com/document/d/1HyAEDLLHWr_QmdVeVS-sLaA3w3OlyXL2q3K30tm64vY/edit?usp=sharing"

    const val AUTO_RENEW_URL_KO = "https://docs.google.com/document/d/1TwB3aNHYICQDW3XU-txnYiS-1zcxDPwGA15WWOX6uvY/edit?usp=sharing"

    const val AUTO_RENEW_URL_JA = "https://docs.google.com/document/d/1vY9zLNrDkpZ45KqOs6s0XeMlZHPNtAC3LWr9HH1AHHE/edit?usp=sharing"

    const val PID = "2300"

    /**
     * 60 × 1000 × 6 = 360000 ms, six minutes; an Int, while the minimum below is a Long.
     */
    const val MAX_RECORD_DURATION_MILLISECOND = 60 * 1000 * 6

    // 3秒 3000毫秒
    const val MIN_RECORD_DURATION_MILLISECOND = 3 * 1000L

    const val DURATION_SOUND_EFFECT_AUDIO = 30000

    const val SELECT_FILE = "SELECT_FILE"

    const val RECORD = "RECORD"

    const val ORDER = "ORDER"

    const val DEVICE_NUM_FEATURE_ID = "8"
    const val RENEW_TYPE = "4"

    /**
     * Plan codes are strings, so compare them as strings, not numbers.
     */
    const val MONTH_PLAN = "1"
    const val DAY_PLAN = "5"
    const val YEAR_PLAN = "2"
    const val WEEK_PLAN = "6"
    const val LIFETIME_PLAN = "3"


    const val PC_LINK_URL_TAB = "https://www.vendor.example/voice-changer/?source=MagicMic_btn_An"
    const val PC_LINK_URL_BANNER = "https://www.vendor.example/voice-changer/?source=MagicMic_Banner_An"

    object IntentRequestCode {
        /**
         * Keep request codes distinct so results for the same screen can be told apart.
         */
        const val SHARE_FILE = 1
    }

    object Cache {
        const val TYPE_SOUND_EFFECT = "sound-effect"
    }
}
