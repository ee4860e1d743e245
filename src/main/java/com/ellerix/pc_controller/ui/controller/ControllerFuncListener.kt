/*
 * Turns page-adapter callbacks into controller actions by writing the chosen slot, folder or
 * function into the activity's view model before opening the dialog that uses it. Page changes
 * toggle the arrows and update the indicator. A tap on an empty slot opens a chooser that leads to
 * a picker. A tap on a filled slot acts on the slot by its type. A long press offers deletion or,
 * for folders, the folder name dialog.
 */
package com.ellerix.pc_controller.ui.controller

import android.view.View
import androidx.fragment.app.DialogFragment
import app.controller.tasks.AlwaysTrueSecond
import app.controller.tasks.UpdatePageRangeAction
import app.dialog.ActionPickerFragment
import app.dialog.CategoryPickerFragment
import app.dialog.ConfirmSheetFragment
import app.dialog.FolderChildrenDialog
import app.dialog.FolderNameFragment
import app.dialog.FuncPickerFragment
import app.dialog.ListBottomSheetFragment
import app.dialog.SoundEffectFragment
import app.function.adapter.PageAdapter
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.debugAssert
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncEntity
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.IFunc
import ui.DialogHelper

class ControllerFuncListener(private val activity: ControllerActivity):
    PageAdapter.Listener {

    override fun onPageSelected(page: Int) {
        // Page 1 or below hides the back arrow, and page 5 or above hides the forward arrow. Any
        // other page shows both, so page 3 shows both.
        if (page <= 1) {
            activity.binding.prevArrow.visibility = View.GONE
            activity.binding.nextArrow.visibility = View.VISIBLE
        } else if (page >= 5) {
            activity.binding.nextArrow.visibility = View.GONE
            activity.binding.prevArrow.visibility = View.VISIBLE
        } else {
            //左右箭头可见
            activity.binding.nextArrow.visibility = View.VISIBLE
            activity.binding.prevArrow.visibility = View.VISIBLE
        }
        // Every branch reaches this line, which passes the selected page and the pager's current
        // item to the indicator.
        activity.binding.indicator.onPageChanged(page, activity.binding.pager.currentItem)
    }

    override fun onSlotLongClick(page: Int, index: Int, func: IFunc) {
        // The slot is stored before the sheet opens, so the view model's uiState names this slot
        // while the sheet and its dialogs are shown.
        activity.viewModel.uiState =
            SlotInfo.NormalFunc(page, index)
        val bottomSheetFragment = ConfirmSheetFragment()
        //是否为功能夹
        bottomSheetFragment.showExtras = func is FuncFolder
        // Deletion asks a second time. The delete choice runs UpdatePageRangeAction for this page
        // and index, and the cancel choice runs AlwaysTrueSecond.
        bottomSheetFragment.onConfirmClick = {
            //清空功能
            DialogHelper.showDialog(
                activity,
                activity.getString(R.string.tip_confirm_delete_func),
                Pair(activity.getString(R.string.delete),
                    UpdatePageRangeAction(
                        activity, page, index
                    )
                ),
                Pair(activity.getString(com.ellerix.common.R.string.cancel),
                    AlwaysTrueSecond()
                )
            )
        }
        // For a folder, this makes it the current folder, then opens the name dialog in mode 1
        // with the page adapter's folder names. A non-folder gets only the debug assert.
        bottomSheetFragment.onCancelClick = {
            debugAssert(func is FuncFolder)
            if (func is FuncFolder) {
                activity.viewModel.currentFolder = func
                FolderNameFragment(PageAdapter.folderNames(this@ControllerFuncListener.activity.pageAdapter)).run {
                    mode = 1
                    ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, this)
                }
            }
        }
        bottomSheetFragment.show(activity.supportFragmentManager, "")
    }

    override fun onSlotClick(page: Int, index: Int, func: IFunc?) {
        MyLog.i(
            "Netty",
            "click[$page, $index, $func]"
        )
        // A null function marks an empty slot. The slot is recorded, and a list sheet offers what
        // to add.
        if (func == null) {
            //添加功能到特定控制按钮上
            activity.viewModel.uiState = SlotInfo.NormalFunc(page, index)
            ListBottomSheetFragment().apply {
                // Dismisses any DialogFragment tagged AddSpecialFunc, then picks by id. Ids 0 and
                // 2 open the function picker with pickType 1 and 2, 1 opens the category picker, 3
                // the folder name dialog, and 4 the action picker. Any other id opens nothing.
                onItemSelected = { actId ->
                    this@ControllerFuncListener.activity.supportFragmentManager
                        .findFragmentByTag("AddSpecialFunc")?.run {
                            if (this is DialogFragment) {
                                dismiss()
                            }
                        }
                    when (actId) {
                        0 -> {
                            FuncPickerFragment().apply {
                                pickType = 1
                                ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, this)
                            }
                        }
                        1 -> {
                            ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, CategoryPickerFragment())
                        }
                        2 -> {
                            FuncPickerFragment().apply {
                                pickType = 2
                                ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, this)
                            }
                        }
                        3 -> {
                            FolderNameFragment(PageAdapter.folderNames(this@ControllerFuncListener.activity.pageAdapter)).run {
                                ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, this)
                            }
                        }
                        4 -> {
                            ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, ActionPickerFragment())
                        }
                    }
                }
            }.run { ControllerActivity.showAddSpecialFuncDialog(this@ControllerFuncListener.activity, this) }
        } else {
            //只有已有功能才可以点击
            if (func is FuncEntity) {
                // Entities run through the view model. Kinds other than entity, folder and
                // category are ignored.
                activity.viewModel.clickFunc(func, activity)
            } else if (func is FuncFolder) {
                MyLog.i("Netty", "Show folder...")
                // The folder is set before the dialog opens, so currentFolder names it while the
                // dialog is shown.
                activity.viewModel.currentFolder = func
                FolderChildrenDialog().show(activity.supportFragmentManager, "FolderChildren")
            } else if (func is FuncCategory) {
                //音效板
                activity.viewModel.currentFunc = func
                val dialog: DialogFragment = SoundEffectFragment()
                activity.supportFragmentManager.run {
                    // A SoundEffectFragment already under this tag is dismissed first, so only the
                    // new one stays shown.
                    findFragmentByTag("SoundboardChildDialog")?.run {
                        if (this is SoundEffectFragment) {
                            dismiss()
                        }
                    }
                    dialog.show(this, "SoundboardChildDialog")
                }
            }
        }
    }

}
