/*
 * Singleton factory that builds a new SoundEffectAdapter on every call.
 */
package app.voice3

object AdapterFactory : () -> SoundEffectAdapter {
    override fun invoke(): SoundEffectAdapter = SoundEffectAdapter()
}
