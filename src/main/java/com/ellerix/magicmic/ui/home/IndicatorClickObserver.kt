package com.ellerix.magicmic.ui.home

import androidx.lifecycle.d_2
import androidx.lifecycle.l_2
import androidx.lifecycle.r_2
import voice.VoiceViewModel

class IndicatorClickObserver(
    private val viewModel: VoiceViewModel,
    private val handler: (id: Int) -> Boolean,
    private val lifecycle: l_2
) : d_2 {
    override fun a(owner: r_2) {
        // Inserted at the front so the most recently registered handler comes first in items.
        viewModel.items.add(0, handler)
    }

    override fun onDestroy(owner: r_2) {
        lifecycle.c(this)
        viewModel.items.remove(handler)
    }
}
