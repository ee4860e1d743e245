/*
 * Keeps pages of function slots and the current function libraries in memory. loadPages runs
 * LoadPagesLambda: the first load restores saved pages through restorePages and buildPages, and
 * later loads re-point existing slot entities at the new bean through relocateAll and
 * relocateFunc. Both paths update the pages before publishing the bean on beanFlow. Both paths
 * also join the names of single functions that could not be found and emit them on
 * iconRequestFlow. The loaded flag is set only by a successful restore and decides which path runs
 * next.
 */
package app.quavatro

import app.account.NettySession
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.ActionFuncItem
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.FuncGroup
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.FuncLib
import com.ellerix.pc_controller.bean.QuavaTroInfo
import com.ellerix.pc_controller.bean.QuavaTroItem
import com.ellerix.pc_controller.bean.FuncSlotInfo
import com.ellerix.pc_controller.bean.FuncSlotItem
import com.ellerix.pc_controller.bean.IFunc
import com.ellerix.pc_controller.bean.TotalFuncBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.FuncLookup

class PageCache {
    /**
     * Set only after saved pages were restored. While it is false, every load tries a restore
     * again, and relocateAll by itself never sets it.
     */
    var loaded = false
    /**
     * Starts with one empty page so slots exist before any restore. restorePages replaces the
     * contents in place, and relocateAll edits the slots of these same items.
     */
    val pageItems: MutableList<QuavaTroItem> = mutableListOf(
        QuavaTroItem()
    )

    /**
     * Latest libraries. Each load path assigns this last, after the pages have been changed.
     */
    val beanState = MutableStateFlow<TotalFuncBean?>(null)
    val beanFlow: StateFlow<TotalFuncBean?> = beanState.asStateFlow()

    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the value,
     * and a value emitted while nothing collects is dropped.
     */
    val iconRequests = MutableSharedFlow<String>()
    val iconRequestFlow: SharedFlow<String> = iconRequests.asSharedFlow()

    /**
     * Shows the pages for newly loaded function libraries: restores the saved pages the first
     * time, afterwards re-points the slots at the new libraries.
     */
    suspend fun loadPages(bean: TotalFuncBean) {
        LoadPagesLambda(this, bean).invoke()
    }

    suspend fun restorePages(bean: TotalFuncBean, email: String?) {
        // A null email skips the lookup, leaving pages null, so the code falls back to relocating
        // the current pages.
        val pages = email?.let {
            NettySession.handlerHolder.value.loadPagesAsync(it)
        }
        MyLog.i("Netty", "recorver page size: ${pages?.size}")
        // No pages: keep the current pages, re-pointed at the new libraries (this publishes the bean).
        if (pages.isNullOrEmpty()) {
            relocateAll(bean)
            return
        }

        val items = buildPages(bean, pages)
        // The contents are replaced in place so holders of the pageItems reference see the
        // restored pages. Setting loaded here sends later loads down the relocate path.
        pageItems.clear()
        pageItems.addAll(items)
        loaded = true

        beanState.value = bean
    }

    suspend fun relocateAll(bean: TotalFuncBean) {
        // Names of single functions missing from the new libraries, gathered over all pages so
        // that one icon request covers them.
        val names = ArrayList<String>()
        // Each slot entity is replaced by what relocateFunc finds for it. A null result empties
        // the slot.
        pageItems.forEach { page ->
            page.funcSlotList.forEach { slot ->
                slot.entity?.let { func ->
                    slot.entity = relocateFunc(bean, func, names)
                }
            }
        }
        beanState.value = bean
        if (names.isNotEmpty()) {
            iconRequests.emit(joinNames(names))
        }
    }

    suspend fun buildPages(
        bean: TotalFuncBean,
        recorvedPages: List<QuavaTroInfo>
    ): List<QuavaTroItem> {
        val pages = ArrayList<QuavaTroItem>()
        val names = ArrayList<String>()
        // Each saved page yields one page, even when none of its slots resolve, in which case its
        // slot map is empty.
        recorvedPages.forEach { pageItem ->
            val slot = HashMap<Int, IFunc>()
            pageItem.funcSlots.forEach { item ->
                val func = resolveSlot(bean, item)
                if (func != null) {
                    // Keyed by the saved slot index, so a repeated index keeps the function
                    // resolved later.
                    slot[item.index] = func
                } else {
                    MyLog.e("Netty", "func[$item] not find!")
                    // Only missing single functions queue a name for icons. Unresolved categories
                    // are just logged.
                    if (item.type == 3) {
                        item.name?.let(names::add)
                    }
                }
            }
            pages.add(QuavaTroItem(slot))
        }

        if (names.isNotEmpty()) {
            iconRequests.emit(joinNames(names))
        }

        return pages
    }

    companion object {

        private fun findCategory(id: String?, groups: List<FuncGroup>): FuncCategory? {
            // Compares category ids, and the first matching group wins. A null id matches only a
            // category whose id is also null.
            return groups.find { it.category.id == id }?.category
        }

        /** Quotes up to three names, comma separated, with "..." appended when more exist. */
        private fun joinNames(names: List<String>): String {
            return buildString {
                // Example: names a, b, c, d give "a","b","c"... because the loop writes a comma
                // after each quoted name and the next step removes the final one.
                for (i in 0 until minOf(3, names.size)) {
                    append('"').append(names[i]).append("\",")
                }
                // Guards the empty-list case, where the result stays an empty string.
                if (isNotEmpty()) {
                    deleteCharAt(lastIndex)
                }
                if (names.size > 3) {
                    append("...")
                }
            }
        }

        /** Slot types: 1 = category, 2 = folder, 3 = single function; lib types: 1 = voice, 2 = sound effect. */
        internal fun resolveSlot(bean: TotalFuncBean, slot: FuncSlotInfo): IFunc? {
            return when (slot.type) {
                3 -> {
                    // Delegates to FuncLookup with the slot's library type, function id and
                    // category id.
                    FuncLookup.findFuncEntity(bean, slot.libType, slot.id, slot.categoryId)
                }

                1 -> {
                    when (slot.libType) {
                        1 -> {
                            findCategory(slot.categoryId, bean.voiceLib.groups)
                        }

                        2 -> {
                            findCategory(slot.categoryId, bean.soundEffectLib.groups)
                        }

                        else -> null
                    }
                }

                2 -> {
                    // A folder is always created, even when no child resolves, so a type 2 slot
                    // never resolves to null.
                    FuncFolder(slot.categoryId).also { folder ->
                        slot.subItems?.let {
                            for (s in it) {
                                // Sub-slot indexes outside the folder's children are skipped by
                                // getOrNull. Each child is resolved recursively, so nested folders
                                // are rebuilt too.
                                folder.children.getOrNull(s.index)?.entity = resolveSlot(bean, s)
                            }
                        }
                    }
                }

                else -> null
            }
        }

        /** Looks the function up again in the current libraries; names of items no longer found are collected. */
        private fun relocateFunc(
            bean: TotalFuncBean,
            func: IFunc,
            names: ArrayList<String>
        ): IFunc? {
            MyLog.i("Netty3", "start relocate...")
            when (func) {
                is FuncCategory -> {
                    // A category is matched by its own id inside the library chosen by libType. An
                    // unknown lib type gives null and so clears the slot.
                    val lib = when (func.libType) {
                        1 -> bean.voiceLib
                        2 -> bean.soundEffectLib
                        else -> null
                    }
                    return if (lib != null) findCategory(func.id, lib.groups) else null
                }

                is FuncItem -> {
                    // Function items pick their library by type. Only misses in this branch add a
                    // name for icon requests.
                    val lib = when (func.type) {
                        1 -> bean.voiceLib
                        2 -> bean.soundEffectLib
                        else -> null
                    }
                    return if (lib != null) {
                        FuncLookup.findFuncItem(func.categoryId, func.id, lib.groups).also {
                            if (it == null) {
                                names.add(func.name)
                            }
                        }
                    } else {
                        null
                    }
                }

                is ActionFuncItem -> {
                    // Action items are looked up by id in the action library's function set.
                    return FuncLookup.findActionItem(func.id, bean.actionLib.funcSet)
                }

                is FuncFolder -> {
                    // The same folder object is kept. Its children are relocated in place, and any
                    // child not found again becomes empty.
                    func.children.forEach { s ->
                        s.entity?.let { f ->
                            s.entity = relocateFunc(bean, f, names)
                        }
                    }
                    return func
                }
            }

            // Any other IFunc kind yields null, which empties its slot.
            return null
        }
    }
}
