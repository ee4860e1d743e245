/*
 * Fills an about screen with the installed version name and a year-based title, and wires the
 * toolbar's left button to ViewClickHandler.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.databinding.ToolbarTextBinding
import com.ellerix.magicmic.R
import java.util.Calendar
import purchase.ViewClickHandler

class AboutActivity : BaseActivity<ToolbarTextBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setLeftOnClick(ViewClickHandler(this, 0))

        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        binding.subtitleText.text =
            getString(R.string.app_version, packageInfo.versionName)


        // Uses the current year but never less than the floor in the code, so a device clock set
        // to an earlier year still shows that floor.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        binding.titleText.text = getString(
            R.string.moly, (if (year > 2025) {
                year
            } else {
                2025
            }).toString()
        )

    }

    override fun inflateBinding() = ToolbarTextBinding.inflate(layoutInflater)
}
