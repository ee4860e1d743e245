/*
 * Runs one of several unrelated jobs chosen by action, casting payload to the type that job needs.
 * Action 4 is the most involved. It checks under a lock that a callback is still registered, then
 * fetches a font and builds a typeface and a memory-mapped metadata repository inside nested trace
 * sections. After that it hands either the result or the error to the callback and calls
 * config.b() on both paths. The other actions finish sessions, cancel or complete futures, start a
 * session, release a reference count, or reset a view's rotation, and every action above 6 takes
 * the rotation branch.
 */
package app.camera

import android.content.Context
import android.graphics.Typeface
import binding.SoundEffectEditBinding
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.common.util.concurrent.ListenableFuture
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import counter.ReferenceCounter
import font.FontResult
import feedback.ReleasableFuture
import session.SessionFactory
import trace.TraceSections
import typeface.FontFileUtils
import typeface.TypefaceFactory
import java.nio.MappedByteBuffer
import java.util.LinkedHashSet

class SwitchRunnable(
    val payload: Any?,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                for (sessionState in payload as LinkedHashSet<SessionState>) {
                    // Finishes each session in the set's insertion order through its owner.
                    sessionState.owner().finish(sessionState)
                }
            }

            // Cancels the future with interruption allowed.
            1 -> (payload as ListenableFuture<*>).cancel(true)
            // Completes the release completer with null.
            2 -> (payload as ReleasableFuture).releaseCompleter.set(null)
            3 -> {
                val outer = (payload as SessionFactory.Impl).outer
                // The request flag is set before the state check, so a request made while state is
                // not 2 is still recorded; start() runs now only when state equals 2.
                outer.startRequested = true
                if (outer.state == 2) {
                    outer.start()
                }
            }

            4 -> {
                val config = payload as androidx.emoji2.text.l_2.b_2
                // With the lock held on config.d, the job returns early without fetching anything
                // when config.h is null.
                synchronized(config.d) {
                    if (config.h == null) {
                        return
                    }
                }
                try {
                    val result: FontResult = config.d()
                    val resultCode: Int = result.resultCode
                    if (resultCode == 2) {
                        synchronized(config.d) {}
                    }
                    // Any nonzero result code is thrown and caught below, where it is sent to
                    // callback.a; for example, code 1 gives "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val typefaceEmoji: androidx.emoji2.text.n_2 = try {
                        // Each begin() is paired with an end() in a finally block, so the trace
                        // sections stay balanced even when building fails.
                        TraceSections.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")

                        // Create a typeface from the fetched font.
                        val context: Context = config.a
                        val typeface: Typeface? =
                            TypefaceFactory.impl.createFromFonts(context, arrayOf(result), 0)

                        // Map the font file into memory.
                        val buffer: MappedByteBuffer? =
                            FontFileUtils.mmap(config.a, result.uri)
                        // If either the typeface or the mapped buffer is null, the job throws, and
                        // the catch below reports the error.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        // Create metadata using MappedBuffer.
                        try {
                            TraceSections.Section.begin("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer))
                        } finally {
                            TraceSections.Section.end()
                        }
                    } finally {
                        TraceSections.Section.end()
                    }
                    synchronized(config.d) {
                        // config.h is read again under the lock because it may have become null
                        // during the fetch, in which case the result is dropped; config.b() runs
                        // afterwards on both the success and the failure path.
                        val callback = config.h
                        if (callback != null) {
                            callback.b(typefaceEmoji)
                        }
                    }
                    config.b()
                } catch (t: Throwable) {
                    synchronized(config.d) {
                        val callback = config.h
                        if (callback != null) {
                            callback.a(t)
                        }
                    }
                    config.b()
                }
            }

            5 -> {
                val referenceCounter = payload as ReferenceCounter
                // When the count reaches zero, the release listener fires. For example, 1 becomes
                // 0 and onReleased() runs, while 0 becomes -1, which is stored and then thrown as
                // "-1".
                val remaining: Int = referenceCounter.count - 1
                referenceCounter.count = remaining
                if (remaining <= 0) {
                    if (remaining < 0) throw IllegalStateException(referenceCounter.count.toString())
                    referenceCounter.releaseListener.onReleased()
                }
            }

            6 -> WorkInitializer.b(payload as WorkInitializer?)
            else -> {
                val it = payload
                // Every action value other than 0 through 6 lands here and needs a
                // SoundEffectEditActivity payload.
                val viewBinding = (it as SoundEffectEditActivity).viewBinding as SoundEffectEditBinding

                //adjust rotation
                viewBinding.rotateView.rotation = 0F
            }
        }
    }
}
