package com.ellerix.magicmic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // a device has an ANDROID_ID (the app's device code); Robolectric's device starts without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c7d1e9a4b36")
        println("START application ${app.javaClass.name}")
        val out = File("target/start").apply { mkdirs() }
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        while (next != null && step < 10) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            next = waitForNextScreen(activity)
            val png = File(out, "${step}-${cls.simpleName}.png")
            shot(activity, png)
            println("START screen ${cls.name} -> $png")
            step++
        }
        println("START done: $step screen(s)")
    }

    /** Runs the main looper (background work posts back to it) until the screen starts another one. */
    private fun waitForNextScreen(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun shot(activity: Activity, png: File) {
        val v = activity.window.decorView
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(360), v.height.coerceAtLeast(640), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
