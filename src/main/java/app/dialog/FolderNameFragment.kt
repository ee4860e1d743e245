/*
 * Bottom-sheet form for entering a folder name, used both to add a folder and to rename one,
 * depending on mode. setupViews takes the current folder's name from the activity-scoped
 * FuncViewModel. It keeps the save button enabled only while the text is non-empty and differs
 * from that name, rechecking after every edit. The save click is handed to a TaggedClickListener
 * together with this fragment and the view model.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.FolderNameBinding
import app.ui.adapter.TaggedClickListener
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import listeners.ActionClickListener

class FolderNameFragment(
    addedFolders: ArrayList<String>
) : BaseBottomSheetDialogFragment() {

    /**
     * Exposes the constructor's list as a read-only List; it is the same object, so later changes
     * to the caller's ArrayList show through.
     */
    val addedFolders: List<String> = addedFolders

    /**
     * Must be set before setupViews runs; 1 (rename) shows the edit titles and any other value the
     * add titles.
     */
    var mode: Int = DEFAULT_MODE
    lateinit var binding: FolderNameBinding
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
       binding = FolderNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Appends to any filters already set: caps input at 20 characters and applies
        // NewlineFilter.
        binding.edtName.filters += listOf(InputFilter.LengthFilter(20), NewlineFilter())
        val viewModel = ViewModelProvider(requireActivity())[FuncViewModel::class.java]
        // With no current folder, as when adding, the original name is empty, so any non-empty
        // text enables save.
        val originalName =  viewModel.currentFolder?.name?:""

        // ✅ 第一次初始化按钮状态
        updateSaveEnabled(binding.edtName.text.toString(), originalName)

        // ✅ 输入监听
        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every change, including pastes and deletions.
            override fun afterTextChanged(s: Editable?) {
                updateSaveEnabled(s.toString(), originalName)
            }
        })

        val includedLayout = binding.header
        includedLayout.icon.setOnClickListener(ActionClickListener(this, 9))
        if (mode != 1){
            includedLayout.label.text=getString(R.string.dialog_add_folder_title)
            binding.saveButton.text=getText(R.string.create)
        }else{
            includedLayout.label.text=getString(R.string.dialog_edit_folder_title)
            binding.saveButton.text=getText(R.string.save)
        }

        binding.saveButton.setOnClickListener(TaggedClickListener(1,this,viewModel))
    }


    /**
     * For example, with original "Work", the text "Work" or "" disables save and "Work2" enables
     * it.
     */
    fun updateSaveEnabled(currentText: String, originalName: String) {
        // ✅ 置灰逻辑：当内容为空，或与原始值相同时置灰
        val isSameAsOriginal = currentText == originalName
        val isEmpty = currentText.isEmpty()
        binding.saveButton.isEnabled = !isSameAsOriginal && !isEmpty
    }



    companion object {
        const val DEFAULT_MODE = 0
    }
}
