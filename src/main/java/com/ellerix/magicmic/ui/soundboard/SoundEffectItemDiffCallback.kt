package com.ellerix.magicmic.ui.soundboard

import androidx.recyclerview.widget.DiffUtil

/**
 * Thumbnails are matched by url; full equality then decides whether a matched item is rebound.
 */
class SoundEffectItemDiffCallback : DiffUtil.ItemCallback<SoundEffectEditViewModel.ThumbnailUiBean>() {
    override fun areItemsTheSame(
        oldItem: SoundEffectEditViewModel.ThumbnailUiBean,
        newItem: SoundEffectEditViewModel.ThumbnailUiBean
    ): Boolean {
        return oldItem.url == newItem.url
    }

    override fun areContentsTheSame(
        oldItem: SoundEffectEditViewModel.ThumbnailUiBean,
        newItem: SoundEffectEditViewModel.ThumbnailUiBean
    ): Boolean {
        return oldItem == newItem
    }
}
