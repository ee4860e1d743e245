package com.ellerix.magicmic.ui.soundboard

import androidx.recyclerview.widget.DiffUtil
import soundboard.SoundEffectCategoryUIBean

class FilterClassDiffCallback : DiffUtil.ItemCallback<SoundEffectCategoryUIBean>() {
    override fun areItemsTheSame(
        oldItem: SoundEffectCategoryUIBean,
        newItem: SoundEffectCategoryUIBean
    ): Boolean {
        // Matched ignoring isSelected, so a copied bean that only toggles selection is the same item.
        return newItem.copy(isSelected = oldItem.isSelected) == oldItem
    }

    override fun areContentsTheSame(
        oldItem: SoundEffectCategoryUIBean,
        newItem: SoundEffectCategoryUIBean
    ): Boolean {
        return oldItem == newItem
    }
}
