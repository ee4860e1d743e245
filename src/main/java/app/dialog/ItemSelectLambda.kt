/*
 * Maps a selected option code to a picker shown through the fragment's showFuncDialog. Codes 0 and
 * 2 differ only in pickType, and 3 or any unlisted code does nothing.
 */
package app.dialog

class ItemSelectLambda(private val fragment: FolderChildrenDialog) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A non-Number value throws ClassCastException.
        when((it as Number).toInt()) {
            0 -> {
                val dialog = FuncPickerFragment().apply { pickType = 1 }
                fragment.showFuncDialog(dialog)
            }
            2 -> {
                val dialog = FuncPickerFragment().apply { pickType = 2 }
                fragment.showFuncDialog(dialog)
            }
            1 -> {
                val dialog = CategoryPickerFragment()
                fragment.showFuncDialog(dialog)
            }
            4 -> {
                val dialog = ActionPickerFragment()
                fragment.showFuncDialog(dialog)
            }

        }
    }

}
