/*
 * Drives the feedback screen as a user would. The add icon launches a document picker for images,
 * and its result is delivered with a local file; the screen copies that file and shows a delete
 * icon. With an e-mail and text entered, sending posts a question to the helpdesk whose content is
 * the text, a newline and the uploaded picture's link; the test downloads that link and compares
 * the bytes. A malformed address or an empty text shows its tip and posts nothing.
 */
package com.ellerix.magicmic.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.Content
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    /** The feedback screen as the Mine tab's row opens it. */
    private fun open() = Robolectric.buildActivity(
        FeedBackActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FeedBackActivity::class.java)
    ).setup().get()

    /**
     * Waits for any toast and reads its custom view's message, so callers reset ShadowToast first
     * to avoid reading an earlier one.
     */
    private fun FeedBackActivity.toast(): String {
        waitUntil("a toast") { ShadowToast.getLatestToast() != null }
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_message).text.toString()
    }

    @Test
    fun feedbackWithAPickedScreenshotReachesTheHelpdesk() {
        val feedback = open()
        // A few arbitrary bytes; the test only needs them to come back unchanged from the upload.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "shot.png")
            .apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)) }

        feedback.binding.endIcon.performClick()
        val pick = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // Hands the picker's result to the screen as if the user chose this file's URI.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The path may be set after this call returns, so it is awaited.
        waitUntil("the picture is copied") { feedback.imagePath != null }
        assertEquals(View.VISIBLE, feedback.binding.startIcon.visibility)
        // the delete icon drops the picture and shows the add picture again; then it is picked again
        feedback.binding.startIcon.performClick()
        assertNull(feedback.imagePath)
        assertNotNull(feedback.binding.endIcon.drawable)
        feedback.binding.endIcon.performClick()
        // The second pick proves the add icon works again after a delete.
        shadowOf(feedback).receiveResult(shadowOf(feedback).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil("the picture is copied again") { feedback.imagePath != null }

        val asked = Content.questions.size
        // The spaces check that the address is trimmed before it is sent.
        feedback.binding.secondaryInput.setText(" kim@mail.test ")
        feedback.binding.primaryInput.setText("The echo voice cracks")
        assertTrue(feedback.binding.actionButton.isEnabled)
        ShadowToast.reset()
        feedback.binding.actionButton.performClick()
        waitUntil("the question reaches the helpdesk") { Content.questions.size > asked }
        val question = Content.questions.last()
        assertEquals("kim@mail.test", question["customer_email"])
        // Destructuring needs at least two lines in the content: the typed text, then the upload
        // link.
        val (text, link) = question.getValue("content").split("\n")
        assertEquals("The echo voice cracks", text)
        val upload = link.substringAfterLast("/uploads/")
        // Here Backend.start() gives the local server's base address; the upload named after
        // /uploads/ is fetched from it and must match the picked file byte for byte.
        assertArrayEquals(picture.readBytes(), URL(Backend.start() + "/helpdesk.example/uploads/" + upload).readBytes())
        assertEquals(feedback.getString(R.string.large_file_tip), feedback.toast().trim())
        waitUntil("the screen closes") { feedback.isFinishing }
    }

    @Test
    fun aBadEmailOrAnEmptyTextShowsItsTipAndSendsNothing() {
        val feedback = open()
        val asked = Content.questions.size
        feedback.binding.secondaryInput.setText("kim@mail")
        feedback.binding.primaryInput.setText("Hello")
        ShadowToast.reset()
        feedback.binding.actionButton.performClick()
        assertEquals(feedback.getString(R.string.tip_feedback_incorrect_email), feedback.toast())
        // The e-mail field is marked selected to flag it.
        assertTrue(feedback.binding.secondaryInput.isSelected)

        feedback.binding.secondaryInput.setText("kim@mail.test")
        feedback.binding.primaryInput.setText("")
        ShadowToast.reset()
        feedback.binding.actionButton.performClick()
        assertEquals(feedback.getString(R.string.tip_feedback_content_empty), feedback.toast())
        // Neither rejected send added a question.
        assertEquals(asked, Content.questions.size)
    }
}
