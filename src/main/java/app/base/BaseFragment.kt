/*
 * Base fragment whose final onCreateView builds the binding through createBinding, runs initView,
 * and then returns the binding's root as the fragment's view.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.route.BaseFragmentBase

abstract class BaseFragment<VB : ViewBinding> : BaseFragmentBase() {

    lateinit var binding: VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned before initView runs, so initView may use it; reading it before
        // onCreateView throws.
        binding = createBinding(inflater, container)
        initView(savedInstanceState)
        return binding.root
    }
}
