package app.dialog

class ItemSelectLambda(private val fragment: FolderChildrenDialog) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // These codes match ListBottomSheetFragment: 0 key, 1 category, 2 combo, 4 action. Code 3
        // and any others do nothing. A null or non-number value throws.
        when((it as Number).toInt()) {
            0 -> {
                val dialog = FuncPickerFragment().apply { pickType = 1 }
                FolderChildrenDialog.showFuncDialog(fragment, dialog)
            }
            2 -> {
                val dialog = FuncPickerFragment().apply { pickType = 2 }
                FolderChildrenDialog.showFuncDialog(fragment, dialog)
            }
            1 -> {
                val dialog = CategoryPickerFragment()
                FolderChildrenDialog.showFuncDialog(fragment, dialog)
            }
            4 -> {
                val dialog = ActionPickerFragment()
                FolderChildrenDialog.showFuncDialog(fragment, dialog)
            }

        }
    }

}
