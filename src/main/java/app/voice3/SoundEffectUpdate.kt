/*
 * Lets code in this package change the view model's sound-effect page state in place, with the
 * transform applied through the state flow's atomic update.
 */
package app.voice3

import app.paging.PageState
import com.ellerix.common.data.bean.SoundEffect
import kotlinx.coroutines.flow.update

internal suspend fun SoundboardViewModel.updateSoundEffects(
    transform: PageState<SoundEffect>.() -> PageState<SoundEffect>
) {
    this.soundEffects.update(transform)
}
