/*
 * Runs an action on a background Timer thread every periodMillis, starting at once. It can be
 * started only one time, and closing it stops it for good. The state value is shared between
 * callers and the timer thread. The action runs with the looper as its receiver, so it can call
 * close() on itself.
 */
package app.audio2

import java.io.Closeable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class FixedRateLooper(
    private val periodMillis: Long,
    private val action: FixedRateLooper.() -> Unit
) : Closeable {
    internal val state: AtomicInteger = AtomicInteger(NOT_STARTED)
    private val timer: Timer = Timer("loop")
    internal val task: AtomicReference<TimerTask> = AtomicReference()
    fun start() {
        val value = state.get()
        // Once close has run, any start call fails; a repeated start while running does nothing
        // because of the compareAndSet.
        if (value == DEAD) throw IllegalStateException()
        if (state.compareAndSet(NOT_STARTED, STARTED)) {
            val timerTask = object : TimerTask() {
                override fun run() {
                    // The state is checked on every tick, so a tick that fires after close has set
                    // DEAD skips the action.
                    if (state.get() == STARTED) action()
                }
            }
            task.set(timerTask)
            // A delay of 0 runs the first tick right away; fixed-rate scheduling tries to keep
            // ticks on the original schedule after a delay.
            timer.scheduleAtFixedRate(timerTask, 0L, periodMillis)
        }
    }

    override fun close() {
        state.set(DEAD)
        timer.cancel()
    }

    companion object {
        private const val NOT_STARTED: Int = 1
        private const val STARTED: Int = 2
        private const val DEAD: Int = 0
    }
}
