/*
 * Turns soundboard view model events into UI actions. DeleteCancelled runs an OpenPurchaseAction
 * through confirmThenRun. DeleteSuccess removes the matching row from the adapter. DeleteIdle
 * opens SoundEffectEditActivity for the selected sound, and DeleteLoading copies and shares it.
 * The branches that call requireActivity need the fragment to be attached.
 */
package app.voice3

import android.content.Intent
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity

class SoundboardEventHandler(private val fragment: SoundboardFragment) {
    suspend fun handle(event: SoundboardViewModel.SoundboardEvent) {
        when (event) {
            SoundboardViewModel.SoundboardEvent.DeleteCancelled -> {
                fragment.confirmThenRun(OpenPurchaseAction(fragment))
            }
            is SoundboardViewModel.SoundboardEvent.DeleteSuccess -> {
                val soundEffect = event.effect
                val list = fragment.adapter.items
                // Rows are matched by sound effect id rather than by equality, so a deleted effect
                // is found even if its other fields differ. An index of -1 means the effect is not
                // shown, and nothing happens.
                val index = list.indexOfFirst { it.soundEffect.id == soundEffect.id }
                if (index >= 0) {
                    if (list.size == 1) {
                        // Removing the last item switches the adapter to its empty state
                        fragment.adapter.viewType = 1
                        fragment.adapter.submitItems(false, null)
                    } else {
                        // The backing list is shrunk before notifyItemRemoved so the adapter count
                        // and the notified position agree. For example, with 3 rows and index 1, 2
                        // rows remain.
                        list.removeAt(index)
                        fragment.adapter.notifyItemRemoved(index)
                    }
                }
            }
            SoundboardViewModel.SoundboardEvent.DeleteIdle -> {
                // Without a selected sound or an effect id, the event is dropped; the return exits
                // handle, not just this branch.
                val soundItem = fragment.soundViewModel.selectedSound ?: return
                val effectId = soundItem.soundEffect?.id ?: return
                val launcher = fragment.launcher
                val activity = fragment.requireActivity()
                val categoryList = fragment.soundViewModel.categoriesState.value.second
                val categoryId = fragment.soundViewModel.currentCategoryFlow.value?.id
                val intent = Intent(activity, SoundEffectEditActivity::class.java)
                // The edit screen receives every category from categoriesState.second, the current
                // category id (null when no category is current), and the effect id.
                intent.putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(categoryList))
                intent.putExtra("EXTRA_CURRENT_CATEGORY_ID", categoryId)
                intent.putExtra("EXTRA_SOUND_EFFECT_ID", effectId)
                launcher.launch(intent)
            }
            SoundboardViewModel.SoundboardEvent.DeleteLoading -> {
                // As in the idle branch, handle returns early when no sound is selected.
                val soundItem = fragment.soundViewModel.selectedSound ?: return
                val activity = fragment.requireActivity()
                fragment.soundViewModel.copyAndShareSound(soundItem, activity)
            }
        }
    }
}
