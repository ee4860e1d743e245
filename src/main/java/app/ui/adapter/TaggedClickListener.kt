package app.ui.adapter

import android.view.View
import app.dialog.FolderNameFragment
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.ui.controller.FuncViewModel

/**
 * Kind 1 is the folder sheet's save button (FolderNameFragment, FuncViewModel): mode 1 renames the
 * current folder, any other mode adds a new folder at the chosen slot. The sheet closes either way.
 */
class TaggedClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = first as FolderNameFragment
                val viewModel = second as FuncViewModel
                val name = fragment.binding.edtName.text.toString()
                val folder = viewModel.currentFolder
                if (fragment.mode == 1 && folder != null) {
                    folder.name = name
                    viewModel.emitFuncEvent(folder)
                } else {
                    viewModel.emitFuncEvent(FuncFolder(name))
                }
                fragment.dismiss()
            }
        }
    }
}
