/*
 * Runs the paged PC-controller screen: a ViewPager2 of function slots backed by FuncViewModel's
 * funcManager, with a circle indicator, five bottom icons and a connection caption. initView wires
 * the adapter and the indicator, starts the start and observe tasks, and collects the view model's
 * flows and UI events, turning request codes and connect results into toasts or blocking tip
 * dialogs. Tip dialogs are tracked through the single dialogRef, and showTipDialog dismisses the
 * one it still points to before showing the next. onStop sets reconnectOnResume so the next
 * failing connect result triggers one automatic reconnect. onDestroy converts every page into
 * FuncSlotInfo lists and hands them to NettySession for upload.
 */
package com.ellerix.pc_controller.ui.controller

import app.function.adapter.PageAdapter
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.showToast
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.bean.ActionFuncItem
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncEntity
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.QuavaTroInfo
import com.ellerix.pc_controller.bean.FuncSlotInfo
import com.youth.banner.indicator.CircleIndicator
import app.databinding.BannerBinding
import app.dialog.BaseBottomSheetDialogFragment
import app.dialog.ConfirmDialog
import app.dialog.DismissListener
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.account.NettySession
import app.account.UserPagesUploader
import app.controller.tasks.ClearDialogReference
import tasks.ControllerObserveTask
import tasks.ControllerStartTask
import app.controller.tasks.LoadingSequence
import app.controller.tasks.NegativeButtonDismiss
import app.controller.tasks.PositiveButtonDismiss
import java.lang.ref.WeakReference
import listeners.ActionClickListener
import listeners.MultiActionClickListener
import listeners.ViewActionClickListener

/**
 * The binding comes from inflateBinding, which throws unless every required view is found, so
 * initView can use each binding field without null checks.
 */
class ControllerActivity : BaseActivity<BannerBinding>() {
    lateinit var pageAdapter: PageAdapter
    lateinit var viewModel: FuncViewModel
    /**
     * Set to true in onStop and consumed by the next ConnectResult event. A non-zero code other
     * than 4 then triggers a single reconnect. Every ConnectResult path resets it to false.
     */
    var reconnectOnResume = false
    /**
     * A weak reference, so this field alone does not keep a closed dialog reachable; showTipDialog
     * dismisses whatever it still points to before replacing it.
     */
    var dialogRef: WeakReference<Dialog>? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The fourth icon asks whether to disconnect from the PC: Yes runs LogoutAction, and No
        // runs ReturnTrueAction, which does nothing but return true.
        binding.fourthIcon.setOnClickListener {
            showTipDialog(
                this,
                getString(R.string.prompt_disconnect_pc),
                getString(R.string.yes) to LogoutAction(this),
                getString(R.string.no) to ReturnTrueAction
            )
        }
        // The view model must exist before the adapter, because PageAdapter is built on its
        // funcManager; onDestroy later reads the pages from the same funcManager.
        viewModel = ViewModelProvider(this)[FuncViewModel::class.java]
        pageAdapter = PageAdapter(viewModel.funcManager)
        // Keeps the indicator's dot count in step with the adapter's page count, passing the
        // pager's current item as the selected position.
        val listener = object : PageAdapter.PageCountListener {
            override fun onPageCountChanged(count: Int) {
                binding.indicator.onPageChanged(count, binding.pager.currentItem)
            }
        }
        pageAdapter.pageCountListener = listener
        pageAdapter.listener = ControllerFuncListener(this)
        // Called once by hand so the indicator matches the initial item count before the adapter
        // reports any change.
        listener.onPageCountChanged(pageAdapter.itemCount)

        binding.pager.let {
            it.adapter = pageAdapter
        }
        binding.indicator.let {
            it.indicatorConfig
                .setNormalColor(0x66FFFFFF)
                .setGravity(1)
                .setIndicatorSpace(resources.getDimensionPixelSize(R.dimen.banner_indicator_space))
                .setSelectedColor(Color.WHITE)
                .setSelectedWidth(resources.getDimensionPixelSize(R.dimen.banner_indicator_selected_width))
                .setNormalWidth(resources.getDimensionPixelSize(R.dimen.banner_indicator_normal_width))
        }

        // Registered here and unregistered in onDestroy; the callback forwards page selection,
        // scrolling and scroll state to the indicator.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        // Add a page, delete the shown page, reload the functions from the PC.
        binding.firstIcon.setOnClickListener(ViewActionClickListener(this, 7))
        binding.secondIcon.setOnClickListener(ActionClickListener(this, 11))
        // Both tasks run in lifecycleScope, so they are cancelled when the activity is destroyed.
        lifecycleScope.launch(block = ControllerStartTask(this))
        lifecycleScope.launch(block = ControllerObserveTask(this))
        binding.thirdIcon.setOnClickListener(MultiActionClickListener(this, 10))
        binding.fifthIcon.setOnClickListener {
        }
        lifecycleScope.launch {
            launch {
                // The first load is launched in viewModelScope rather than in this coroutine. The
                // Retry button for code 2 relaunches the same LoadingSequence there.
                viewModel.viewModelScope.launch(block = LoadingSequence(viewModel))
                // Request codes are mapped to UI: 2 shows the server-error dialog, 3 and 4 show
                // toasts, 5 shows an OK-only dialog, and any other code is ignored. collectLatest
                // cancels the handling of a code when a newer one arrives.
                viewModel.requestFlow.collectLatest { code ->
                    when (code) {
                        2 -> {
                            // Code 2 only shows its dialog while connectedFlow's current value is
                            // true; otherwise it is dropped with no feedback.
                            if (viewModel.connectedFlow.value) {
                                showTipDialog(
                                    this@ControllerActivity,
                                    getString(R.string.tip_connect_server_error),
                                    getString(com.ellerix.common.R.string.retry) to {
                                        // Retry relaunches LoadingSequence in viewModelScope and
                                        // returns true, the same result every dialog action in
                                        // this file returns.
                                        viewModel.viewModelScope.launch(block = LoadingSequence(viewModel))
                                        true
                                    },
                                    getString(R.string.quit) to { finish(); true }
                                )
                            }
                        }
                        3 -> {
                            showToast(R.string.no_permission_content)
                        }
                        4 -> {
                            showToast(R.string.no_such_element)
                        }
                        5 -> {
                            // Passing null as the negative pair leaves the dialog with only the OK
                            // button.
                            showTipDialog(
                                this@ControllerActivity,
                                getString(R.string.tip_download_ai_on_pc),
                                getString(R.string.ok) to { true },
                                null
                            )
                        }
                    }
                }
            }
            launch {
                // Follows loadingState: true calls showLoading(false), and false calls
                // hideLoading.
                viewModel.loadingState.collectLatest { loading ->
                    MyLog.i("Netty", "showLoading: $loading")
                    if (loading) {
                        showLoading(false)
                    } else {
                        hideLoading()
                    }
                }
            }
        }
        // Each UI event is dispatched to the adapter or to a dialog; the observer is bound to this
        // activity's lifecycle.
        viewModel.uiEventsView.observe(this) { event ->
            when (event) {
                is ControllerEvent.FuncAdded -> {
                    MyLog.i("Netty", "update item: $event")
                    // A single added function is written straight into the adapter slot at
                    // event.page and event.slotIndex.
                    pageAdapter.updateSlot(event.page, event.slotIndex, event.func)
                }
                is ControllerEvent.FolderClosedEvent -> {
                    MyLog.i("Netty", "功能状态改变...")
                    // Compares each slot's cached state with its entity's current state on every
                    // page. For example, if slot 4 of page 1 caches X but its entity now reports
                    // Y, the cache becomes Y and page 1 gets a kind-1 payload of [4]. A slot with
                    // no entity but a non-null cached state is reset to null and reported too.
                    pageAdapter.pages.forEachIndexed { page, quavaTroItem ->
                        val payloadList = mutableListOf<Int>()
                        quavaTroItem.funcSlotList.forEachIndexed { slotIndex, slotItem ->
                            val entity = slotItem.entity
                            if (entity?.state != slotItem.state) {
                                val newState = slotItem.state
                                MyLog.i(
                                    "Netty",
                                    "Slot[$page, $slotIndex] state changed, new value = $newState"
                                )
                                slotItem.state = entity?.state
                                payloadList.add(slotIndex)
                            }
                        }
                        // Pages without a changed slot get no notify call, so they are not
                        // rebound.
                        if (payloadList.isNotEmpty()) {
                            pageAdapter.notifyItemChanged(
                                page,
                                PageAdapter.ChildUpdatePayload(1, payloadList)
                            )
                        }
                    }
                }
                is ControllerEvent.ResetEvent -> {
                    // Level 2 (icons only) is sent to every slot of every page instead of a full rebind.
                    pageAdapter.notifyItemRangeChanged(0, pageAdapter.itemCount, PageAdapter.ChildUpdatePayload(2, List(12) { it }))
                }
                is ControllerEvent.FolderModified -> {
                    val slotInfo = event.slotInfo
                    // Only NormalFunc slot infos are handled. If the page or index lies outside
                    // the adapter's current lists, getOrNull returns null and the event is
                    // ignored; otherwise that one slot gets a kind-0 payload.
                    if (slotInfo is SlotInfo.NormalFunc) {
                        val quavaTroItem = pageAdapter.pages.getOrNull(slotInfo.page)
                        val funcSlotList = quavaTroItem?.funcSlotList
                        val funcSlotItem = funcSlotList?.getOrNull(slotInfo.index)

                        if (funcSlotItem != null) {
                            pageAdapter.notifyItemChanged(
                                slotInfo.page,
                                PageAdapter.ChildUpdatePayload(0, listOf(slotInfo.index))
                            )
                        }
                    }
                }
                is ControllerEvent.DisconnectedEvent -> {
                    // On disconnect, checkControllerVip runs in a new lifecycleScope coroutine
                    // with this activity.
                    lifecycleScope.launch { checkControllerVip(this@ControllerActivity) }
                }
                is ControllerEvent.ConnectResult -> {
                    val resCode = event.resCode
                    MyLog.i("Netty", "new connect state: $resCode")
                    // After the activity was stopped, the first result that is non-zero and not 4
                    // reconnects instead of showing a dialog. For example, resCode 2 on returning
                    // to the page calls viewModel.reconnect() and returns, while resCode 4 falls
                    // through to its dialog below.
                    if (reconnectOnResume && resCode != 0) {
                        if (resCode != 4) {
                            MyLog.i("Netty", "re-enter page, auto reconnect...")
                            viewModel.reconnect()
                            reconnectOnResume = false
                            return@observe
                        }
                    }
                    reconnectOnResume = false
                    // The remaining codes are routed here. Codes 1 and 2 go to the retry/quit
                    // dialog in the else branch, and 3 and 6 reach the server-error dialog with
                    // retry and re-scan. Code 4 shows a quit-only dialog, and 0, 5 or any other
                    // code shows nothing.
                    if (resCode != 1 && resCode != 2) {
                        if (resCode != 3) {
                            if (resCode == 4) {
                                showTipDialog(
                                    this@ControllerActivity,
                                    getString(R.string.tip_connect_diff_account),
                                    getString(R.string.quit) to ResetAndFinishLambda(this@ControllerActivity),
                                    null
                                )
                                return@observe
                            } else if (resCode != 6) {
                                return@observe
                            }
                        }
                        showTipDialog(
                            this@ControllerActivity,
                            getString(R.string.tip_connect_server_error),
                            getString(com.ellerix.common.R.string.retry) to ViewModelRetryLambda(this@ControllerActivity),
                            getString(R.string.re_scan_code) to ReconnectLambda(this@ControllerActivity)
                        )
                    } else {
                        // Code 1 picks the no-wifi message and code 2 the no-PC-online message.
                        // Both dialogs offer Retry through ViewModelRefreshLambda and Quit through
                        // FinishActivityLambda.
                        val stringResId = if (resCode == 1) {
                            MyLog.i("Netty", "----check no wifi----")
                            R.string.no_wifi_content
                        } else {
                            R.string.no_pc_is_online
                        }
                        showTipDialog(
                            this@ControllerActivity,
                            getString(stringResId),
                            getString(com.ellerix.common.R.string.retry) to ViewModelRefreshLambda(this@ControllerActivity),
                            getString(R.string.quit) to FinishActivityLambda(this@ControllerActivity)
                        )
                    }
                }
                else -> {}
            }
        }

        lifecycleScope.launch {
            launch {
                // Each readyFlow value sets the adapter's inEditMode and rebinds every page with
                // notifyDataSetChanged.
                viewModel.readyFlow.collectLatest {
                    MyLog.i("Netty", "isVipState: $it")
                    pageAdapter.inEditMode = it
                    pageAdapter.notifyDataSetChanged()
                }
            }
            launch {
                // The caption text and the divider's activated state follow connectedFlow, and the
                // divider is activated only while connected.
                viewModel.connectedFlow.collectLatest {
                    val resId = if (it) R.string.connected else R.string.disconnected
                    binding.caption.setText(getString(resId))
                    binding.divider.isActivated = it
                }
            }
        }
    }

    /**
     * The Yes action of the disconnect prompt. It calls NettySession.disconnect, clears the stored
     * server info through SpUtils.ControllerConfig, then finishes the activity. It returns true
     * like the other dialog actions.
     */
    class LogoutAction(private val activity: ControllerActivity): Function0<Any> {
        override fun invoke(): Any {
            NettySession.disconnect()
            SpUtils.ControllerConfig.clearServerInfo()
            activity.finish()
            return true
        }
    }

    /**
     * Snapshots funcManager's pages as QuavaTroInfo lists after super.onDestroy. The upload is
     * handed to NettySession rather than lifecycleScope, which is being cancelled at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        val pages = mutableListOf<QuavaTroInfo>()
        viewModel.funcManager.pageItems.forEachIndexed { _, quavaTroItem ->
            val slots = mutableListOf<FuncSlotInfo>()
            // Empty slots are skipped, so each FuncSlotInfo carries its own index. For example,
            // entities at slots 0 and 3 give two entries with indices 0 and 3, and the gap shows
            // only as the missing indices.
            quavaTroItem.funcSlotList.forEachIndexed { index, slot ->
                val entity = slot.entity ?: return@forEachIndexed
                // slot kinds: 1 = category, 2 = folder, 3 = function
                slots.add(
                    when(entity) {
                        is FuncEntity -> {
                            // FuncItem supplies its categoryId and ActionFuncItem gets an empty
                            // one. Any other FuncEntity subtype throws, which aborts the whole
                            // snapshot.
                            val cid = if (entity is FuncItem) {
                                entity.categoryId
                            } else if (entity is ActionFuncItem) {
                                ""
                            } else {
                                throw Exception("unexpected class: ${entity.javaClass.name}")
                            }
                            // Arguments as passed: slot index, entity type, kind 3, category id,
                            // entity id, no children, name.
                            FuncSlotInfo(index, entity.type, 3, cid, entity.id, null, entity.name)
                        }
                        is FuncCategory -> {
                            // Categories put libType in the type position, their own id in the
                            // category-id position, and an empty entity id.
                            FuncSlotInfo(index, entity.libType, 1, entity.id, "", null, entity.name)
                        }
                        is FuncFolder -> {
                            // Folders use type 0, put their name in the category-id position, and
                            // carry their children as a nested FuncSlotInfo list.
                            FuncSlotInfo(
                                index,
                                0,
                                2,
                                entity.name,
                                "",
                                mutableListOf<FuncSlotInfo>().apply {
                                    // Child indices are positions in the folder's children list,
                                    // and empty children are skipped like top-level slots. Each
                                    // child entry is built with five arguments, so no nested list
                                    // or name is passed.
                                    entity.children.forEachIndexed { index, child ->
                                        val entity = child.entity ?: return@forEachIndexed
                                        add(
                                            when (entity) {
                                                is FuncItem -> {
                                                    FuncSlotInfo(
                                                        index,
                                                        entity.type,
                                                        3,
                                                        entity.categoryId,
                                                        entity.id
                                                    )
                                                }
                                                is ActionFuncItem -> {
                                                    FuncSlotInfo(
                                                        index,
                                                        entity.type,
                                                        3,
                                                        "",
                                                        entity.id
                                                    )
                                                }
                                                is FuncCategory -> {
                                                    FuncSlotInfo(
                                                        index,
                                                        entity.libType,
                                                        1,
                                                        entity.id,
                                                        ""
                                                    )
                                                }
                                                else -> {
                                                    // A child type not matched above yields null, and
                                                    // the elvis return skips it instead of throwing.
                                                    null
                                                }
                                            } ?: return@forEachIndexed
                                        )
                                    }
                                },
                                entity.name
                            )
                        }
                        else -> {
                            // Top-level entities outside the three handled types throw, ending the
                            // snapshot.
                            throw IllegalArgumentException("Unsupported class: ${entity.javaClass.name}")
                        }
                    }
                )
            }
            MyLog.i("Netty", "saved slots size: ${slots.size}")
            pages.add(QuavaTroInfo(slots))
        }
        // Holds one QuavaTroInfo per page in funcManager order, including pages whose slots were
        // all empty.
        NettySession.launch(UserPagesUploader(pages))
    }

    override fun onStop() {
        super.onStop()
        MyLog.i("Netty", "onStop...")
        // Marks that the screen left the foreground, so the next failing ConnectResult triggers
        // one automatic reconnect.
        reconnectOnResume = true
    }

    /**
     * Inflates activity_controller without a parent and checks the required children in a fixed
     * order. id always holds the view being checked, so the exception names the first missing one.
     * bottom_layout and icon_background are checked but not stored. Only when every view is found
     * does it return a BannerBinding, with the root cast to ConstraintLayout.
     */
    override fun inflateBinding(): BannerBinding {
        val view = layoutInflater.inflate(R.layout.activity_controller, null, false)
        var id = R.id.bottom_layout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, id)
            if (divider != null) {
                id = R.id.first_icon
                val firstIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (firstIcon != null) {
                    id = R.id.second_icon
                    val secondIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (secondIcon != null) {
                        id = R.id.third_icon
                        val thirdIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (thirdIcon != null) {
                            id = R.id.fourth_icon
                            val fourthIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                            if (fourthIcon != null) {
                                id = R.id.icon_background
                                if (ViewBindings.findChildViewById<ImageFilterView>(view, id) != null) {
                                    id = R.id.fifth_icon
                                    val fifthIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                    if (fifthIcon != null) {
                                        id = R.id.indicator
                                        val indicator = ViewBindings.findChildViewById<CircleIndicator>(view, id)
                                        if (indicator != null) {
                                            id = R.id.caption
                                            val caption = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (caption != null) {
                                                id = R.id.pager
                                                val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                                if (pager != null) {
                                                    id = R.id.prev_arrow
                                                    val prevArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                                                    // id only moves on to next_arrow when prevArrow was
                                                    // found, so a missing prevArrow is still reported
                                                    // under its own id.
                                                    if (prevArrow != null) id = R.id.next_arrow
                                                    val nextArrow = prevArrow?.let { ViewBindings.findChildViewById<AppCompatImageView>(view, id) }
                                                    if (prevArrow != null && nextArrow != null) {
                                                        return BannerBinding(
                                                            view as ConstraintLayout,
                                                            divider,
                                                            firstIcon,
                                                            secondIcon,
                                                            thirdIcon,
                                                            fourthIcon,
                                                            fifthIcon,
                                                            indicator,
                                                            caption,
                                                            pager,
                                                            prevArrow,
                                                            nextArrow
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Forwards pager callbacks to the indicator. Selection sets the config's current position, and
     * onPageScrolled passes the position of the first visible page. Scroll state is passed through
     * unchanged.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.indicator.indicatorConfig.setCurrentPosition(position)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            binding.indicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            binding.indicator.onPageScrollStateChanged(state)
        }
    }

    /**
     * Returns true and does nothing else; used as the No action of the disconnect prompt.
     */
    object ReturnTrueAction : Function0<Any> {
        override fun invoke(): Any {
            return true
        }
    }

    companion object {
        /**
         * Dismisses any tip dialog dialogRef still points to, then builds a ConfirmDialog. Its
         * secondary button carries the positive pair, and its primary button carries the negative
         * pair only when one is given. Back and outside touches cannot cancel it, so only its
         * buttons end it. The dismiss listener gets both the activity and this dialog through
         * ClearDialogReference.
         */
        @JvmStatic
        fun showTipDialog(
            activity: ControllerActivity,
            message: String,
            positiveActionPair: Pair<String, () -> Any>,
            negativeActionPair: Pair<String, () -> Any>?
        ) {
            activity.dialogRef?.get()?.dismiss()
            val dialog = ConfirmDialog(activity).apply {
                binding.message.text = message
                showSecondaryAction(positiveActionPair.first, PositiveButtonDismiss(positiveActionPair))
                if (negativeActionPair != null) {
                    showPrimaryAction(negativeActionPair.first, NegativeButtonDismiss(negativeActionPair))
                }
            }
            activity.dialogRef = WeakReference(dialog)
            dialog.setOnDismissListener(DismissListener(ClearDialogReference(activity, dialog)))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Uses the fixed tag AddSpecialFunc. A sheet already shown under that tag is dismissed
         * before the new one is shown under the same tag, so a second open replaces the first.
         */
        @JvmStatic
        fun showAddSpecialFuncDialog(
            activity: ControllerActivity,
            dialog: BaseBottomSheetDialogFragment
        ) {
            val fragment =
                activity.supportFragmentManager.findFragmentByTag("AddSpecialFunc") as? DialogFragment
            if (fragment != null) fragment.dismiss()
            dialog.show(activity.supportFragmentManager, "AddSpecialFunc")
        }
    }

}
