/*
 * Each call creates a new CategoryPageListener bound to the held adapter.
 */
package app.voice3

class FilterAdapterFactory(private val holder: AIVoiceFragment.VoiceCategoryAdapter) :
    () -> CategoryPageListener {
    override fun invoke() = CategoryPageListener(holder)
}
