/*
 * Holds one entry of JSON data mapped by fastjson: a name and key, an auto-subscribe code, a list
 * of BuyBean items, and the button type and text.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ExcludeDataBean (
        @JSONField(name = "name")
        val name : String,
        @JSONField(name = "key")
        val key : String,
        @JSONField(name = "automatically_subscribe")
        val automaticallySubscribe : Int,
        @JSONField(name = "buy_list")
        val buyList : List<BuyBean>,
        @JSONField(name = "button_type")
        val buttonType : String,
        @JSONField(name = "button_text")
        val buttonText : String,
) {
    /**
     * Named values 1, 0 and 2 for automaticallySubscribe; a value outside these matches none of
     * them.
     */
    companion object {
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE: Int = 1
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE: Int = 0
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL: Int = 2
    }
}
