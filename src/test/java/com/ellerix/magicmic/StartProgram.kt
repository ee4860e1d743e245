package com.ellerix.magicmic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * The program's start under Robolectric, its host here (`mvn -B -Pstart test`, see the README):
 * creates the manifest's Application, launches the launcher activity, follows each screen that
 * opens the next one, saves a PNG of every screen reached under target/start/ and prints its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        /** Screens whose setup does not return under Robolectric yet (none now). */
        val NOT_HOSTED_YET = emptySet<String>()

        /** The backend stand-in (stubs/backend) starts first, before the Application. */
        @BeforeClass
        @JvmStatic
        fun backend() {
            println("START backend ${Backend.start()}")
            println("START PC program ${pc.PcProgram.start()}, its QR code: ${pc.PcProgram.qrText()}")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        setDeviceId()
        println("START application ${app.javaClass.name}")
        val out = File("target/start").apply { mkdirs() }
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        while (next != null && step < 10) {
            if (next.component!!.className in NOT_HOSTED_YET) {
                println("START not followed: ${next.component!!.className} (see the README)")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            println("START opening ${cls.name} ${next.extras?.keySet()?.associateWith { next!!.extras!!.get(it) } ?: ""}")
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            next = waitForNextScreen(activity)
            val png = File(out, "${step}-${cls.simpleName}.png")
            shot(activity, png)
            println("START screen ${cls.name} -> $png")
            shotPages(activity, out, "${step}-${cls.simpleName}")
            step++
        }
        println("START done: $step screen(s)")
    }

    /**
     * Runs the main looper (background work posts back to it) until the screen starts another one.
     * A bounded number of tasks a step: an animation that posts itself with no delay would
     * otherwise keep the looper busy for ever.
     */
    private fun waitForNextScreen(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            runLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** A screen with pages (the home's tabs): a PNG of each page. */
    private fun shotPages(activity: Activity, out: File, name: String) {
        val pager = findPager(activity.window.decorView) ?: return
        val count = pager.adapter?.itemCount ?: 0
        if (count < 2) return
        for (i in 0 until count) {
            pager.setCurrentItem(i, false)
            runLooper()
            val png = File(out, "$name-page$i.png")
            shot(activity, png)
            println("START page $i of ${activity.javaClass.name} -> $png")
        }
    }

    private fun findPager(v: View): ViewPager2? {
        if (v is ViewPager2) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findPager(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun runLooper() {
        val looper = shadowOf(Looper.getMainLooper())
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        var tasks = 0
        while (!looper.isIdle && tasks++ < 2_000) looper.runOneTask()
    }

    private fun shot(activity: Activity, png: File) {
        val v = activity.window.decorView
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(360), v.height.coerceAtLeast(640), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
