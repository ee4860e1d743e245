/*
 * Tracks a floating share event, then copies and shares the value of selectedCategoryState using
 * the fragment's activity.
 */
package app.voice3

import app.analytics.MixpanelHelper

class ShareSoundCoroutine(private val owner: SoundboardFragment) {
    suspend fun run() {
        // With no playing sound nothing happens, not even tracking.
        owner.soundViewModel.selectedCategoryState.value?.let {
            // The three parameter pairs are built from key names only, and the event also carries
            // from=Floating.
            MixpanelHelper.trackEventAsync(
                "SoundboardSoundShare",
                MixpanelHelper.getParamPair("sound_name"),
                MixpanelHelper.getParamPair("sound_tag"),
                MixpanelHelper.getParamPair("sound_type"),
                "from" to "Floating",
            )
            owner.soundViewModel.copyAndShareSound(it, owner.requireActivity())
        }
    }
}
