package app.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose content is the binding from createBinding; setupViews runs once the view
 * exists. The binding is dropped with the view.
 */
abstract class BaseBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var viewBinding: VB? = null

    val binding: VB
        get() = requireBinding()

    fun requireBinding(): VB =
        viewBinding ?: throw IllegalStateException("binding is read outside onCreateView..onDestroyView")

    abstract fun createBinding(): VB

    abstract fun setupViews(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val created = createBinding()
        viewBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /** Shows the sheet, tagged with its class name. */
    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
