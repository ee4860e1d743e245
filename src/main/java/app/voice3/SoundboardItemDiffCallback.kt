/*
 * Compares category rows for diffing. Rows that differ only in isSelected count as the same item
 * with changed contents, so a selection toggle updates the row in place.
 */
package app.voice3

import androidx.recyclerview.widget.DiffUtil

class SoundboardItemDiffCallback : DiffUtil.ItemCallback<VoiceCategoryUIBean>() {
    override fun areItemsTheSame(
        oldItem: VoiceCategoryUIBean,
        newItem: VoiceCategoryUIBean
    ) = newItem.copy(isSelected = oldItem.isSelected) == oldItem

    override fun areContentsTheSame(
        oldItem: VoiceCategoryUIBean,
        newItem: VoiceCategoryUIBean
    ) = oldItem == newItem

}
