/*
 * Lets list diffing treat thumbnail beans with the same url as one item. Any other field change
 * then counts as changed content and rebinds that row in place.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.recyclerview.widget.DiffUtil

class SoundEffectItemDiffCallback : DiffUtil.ItemCallback<SoundboardViewModel.ThumbnailUIBean>() {
    override fun areItemsTheSame(
        oldItem: SoundboardViewModel.ThumbnailUIBean,
        newItem: SoundboardViewModel.ThumbnailUIBean
    ): Boolean {
        return oldItem.url == newItem.url
    }

    override fun areContentsTheSame(
        oldItem: SoundboardViewModel.ThumbnailUIBean,
        newItem: SoundboardViewModel.ThumbnailUIBean
    ): Boolean {
        return oldItem == newItem
    }
}
