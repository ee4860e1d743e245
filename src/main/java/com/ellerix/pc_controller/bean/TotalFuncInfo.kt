/*
 * Prepares the voice, sound-effect and action function libraries. initPair gives every voice and
 * sound-effect item and category an icon and a type tag. Items whose remoteIcon starts with '1'
 * are collected into one batch, which is requested on a background coroutine after all items are
 * visited. convert regroups voice and sound-effect items under their categories and passes the
 * action library through unchanged.
 */
package com.ellerix.pc_controller.bean

import app.quavatro.FuncID
import app.quavatro.IconNameBatch
import app.quavatro.SpecialIconStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.ellerix.common.utils.FuncIcon
import com.ellerix.pc_controller.R
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UrlIcon
import com.ellerix.pc_controller.handler.LocalFileIcon

data class TotalFuncInfo(
    val voice: FuncLibrary<FuncItem>,
    val soundEffect: FuncLibrary<FuncItem>,
    val action: FuncLibrary<ActionFuncItem>
) {
    /**
     * Makes one FuncGroup per category, holding the items whose isOfCategory matches its id. Items
     * matching no category are left out, and with no categories the result has no groups.
     */
    private fun convertToGroups(library: FuncLibrary<FuncItem>): FuncLib {
        val groups = if (library.categorySet.isEmpty()) {
            emptyList()
        } else {
            library.categorySet.map { category ->
                FuncGroup(
                    funcCategory = category,
                    library.funcSet.filter { it.isOfCategory(category.id) }
                )
            }
        }
        return FuncLib(library.name, groups)
    }

    /**
     * A null or empty remoteIcon gives a URL icon named after the id with spaces as %20, so "Deep
     * Voice" becomes .../Deep%20Voice.png. A leading '1' queues a FuncID and returns a local-file
     * icon. Any other leading character yields null.
     */
    private fun fetchRemoteIcon(item: FuncItem, url: String, libType: Int, defaultIcon: Int, specialIconTaskQueue: IconNameBatch): FuncIcon? {
        val remoteIcon = item.remoteIcon
        if (remoteIcon.isNullOrEmpty()) {
            return UrlIcon("$url/${item.id.replace(" ", "%20")}.png", item.iconHash, defaultIcon)
        } else if (remoteIcon[0] == '1') {
            MyLog.i("Netty", "special icon: ${item.id}")
            val iconName = FuncID(libType, item.categoryId, item.id, item.iconHash)
            specialIconTaskQueue.names.add(iconName)

            return LocalFileIcon(item.id, item.iconHash, defaultIcon)
        } else {
            MyLog.i("Netty", "unsupported remoteIcon: ${remoteIcon[0]}")
            return null
        }
    }

    fun convert(): TotalFuncBean {
        return TotalFuncBean(convertToGroups(this.voice), convertToGroups(this.soundEffect), this.action)
    }

    fun initPair() {
        val specialIconTasks = IconNameBatch()

        MyLog.i("init icons..., voice: ${voice.funcSet.size}")
        this.voice.funcSet.forEach { item ->
            item.icon = fetchRemoteIcon(
                item,
                "http://images.iconhost.example/filme/MagicMic_VoiceChanger",
                1,
                R.mipmap.icon_item_default,
                specialIconTasks
            )
            // The voice tag 1 matches the libType passed for its special icons, as 2 does for
            // effects.
            item.type = 1
        }
        this.voice.categorySet.forEach { category ->
            category.icon = UrlIcon(
                "http://images.iconhost.example/filme/MagicMic_VoiceChanger/${category.id.replace(" ", "%20")}.png",
                category.iconHash,
                R.mipmap.icon_group_default
            )
        }

        this.soundEffect.funcSet.forEach { item ->
            item.icon = fetchRemoteIcon(
                item,
                "http://images.iconhost.example/filme/MagicMic_Effect",
                2,
                R.mipmap.icon_item_default_effect,
                specialIconTasks
            )
            item.type = 2
        }
        this.soundEffect.categorySet.forEach { category ->
            category.icon = UrlIcon(
                "http://images.iconhost.example/filme/MagicMic_Effect/${category.id.replace(" ", "%20")}.png",
                category.iconHash,
                R.mipmap.icon_group_default
            )
            category.libType = 2
        }

        this.action.funcSet.forEach { item ->
            item.initExtraParams()
        }

        // Queued special icons are requested in the background
        SpecialIconStorage.iconFlow
        // Runs on GlobalScope, so initPair returns before any icons arrive and the request is not
        // tied to a lifecycle.
        GlobalScope.launch(Dispatchers.Default) {
            SpecialIconStorage.requestIcons(specialIconTasks)
        }
    }
}
