package com.ellerix.magicmic.ui.soundboard

import androidx.recyclerview.widget.DiffUtil
import soundboard.SoundEffectCategoryUIBean

class FilterClassDiffCallback : DiffUtil.ItemCallback<SoundEffectCategoryUIBean>() {
    override fun areItemsTheSame(
        oldItem: SoundEffectCategoryUIBean,
        newItem: SoundEffectCategoryUIBean
    ): Boolean {
        // Matched by identity, so a copied bean, even one only toggling isSelected, is treated as
        // a new item.
        return oldItem === newItem
    }

    override fun areContentsTheSame(
        oldItem: SoundEffectCategoryUIBean,
        newItem: SoundEffectCategoryUIBean
    ): Boolean {
        return oldItem == newItem
    }
}
