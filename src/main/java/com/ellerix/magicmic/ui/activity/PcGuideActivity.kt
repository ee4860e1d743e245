/*
 * Shows a toolbar-only screen whose left toolbar button is handled by a ViewClickListener built
 * from this activity and the value 3.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.databinding.ToolbarRootBinding
import app.web.ViewClickListener

class PcGuideActivity() : BaseActivity<ToolbarRootBinding>() {
    override fun initView(savedInstanceState: Bundle?) {

        vb.toolbar.setLeftOnClick(ViewClickListener(this, 3))
    }

    override fun inflateBinding(): ToolbarRootBinding {
        return ToolbarRootBinding.inflate(layoutInflater)
    }
}
