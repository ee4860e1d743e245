package app.voice3

import app.analytics.MixpanelHelper

class ShareSoundCoroutine(private val owner: SoundboardFragment) {
    suspend fun run() {
        // With no visible category nothing happens, not even tracking.
        owner.soundViewModel.selectedCategoryState.value?.let {
            MixpanelHelper.trackingParams.apply {
                // The share is tracked before the sound is copied and shared.
                MixpanelHelper.trackEventAsync(
                    "SoundboardSoundShare",
                    getParamPair("sound_name"),
                    getParamPair("sound_tag"),
                    getParamPair("sound_type"),
                    "from" to "Floating",
                )
            }
            owner.soundViewModel.copyAndShareSound(it, owner.requireActivity())
        }
    }
}
