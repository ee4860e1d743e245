/*
 * Holds one captured payload and implements several single-method callback interfaces, with each
 * override casting payload to the type it needs. An instance is therefore usable only through the
 * interface that matches its payload. Only invoke() looks at action. The other methods either
 * delegate at once or do one job: scheduling a camera-executor check, turning IME content into a
 * view content payload, parsing a response body with JSON, or dispatching a refresh intent.
 */
package app.camera

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import com.alibaba.fastjson.JSON
import com.google.android.material.search.SearchView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import converter.BodyConverter
import input.CommitContentListener
import input.InputContent
import listeners.ListenerQueue
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.ResponseBody
import okhttp3.internal.Util
import page.RefreshListFragment
import playback.PlaybackSnapshot
import player.PlayerEvents
import refresh.RefreshCallback
import java.lang.reflect.Type
import java.util.concurrent.RejectedExecutionException

/**
 * payload is the captured target for whichever interface this instance serves, and action is read
 * only by invoke().
 */
class MultiCallback3(val payload: Any?, val action: Int) : androidx.concurrent.futures.b_2.c_2,
    CommitContentListener, ListenerQueue.Event, androidx.core.view.n0_2, RefreshCallback, BodyConverter,
    EventListener.Factory {
    /**
     * With action 3, the snapshot's state goes to the listener; every other action value takes the
     * else branch and expects payload to be the player component type.
     */
    override fun invoke(o: Any?) {
        when (action) {
            3 -> {
                val snapshot = payload as PlaybackSnapshot
                val eventDispatcher = o as PlayerEvents.Listener
                eventDispatcher.onStateChanged(snapshot.state)
            }

            else -> {
                val component = payload as androidx.media3.exoplayer.f_2.b_2
                (o as PlayerEvents.Listener).onSettingsChanged(component.`this$0`.O)
            }
        }
    }

    /**
     * The work is posted to the camera's executor together with the completer. If that executor
     * has shut down, a RuntimeException is passed to completer.c instead, and the label string
     * below is still returned.
     */
    override fun d(completer: androidx.concurrent.futures.b_2.a_2): Any {
        val event = payload as CameraController
        try {
            event.executor.execute(androidx.appcompat.app.y_2(1, event, completer))
        } catch (e: RejectedExecutionException) {
            completer.c(
                RuntimeException(
                    "Unable to check if MeteringRepeating is attached. Camera executor shut down."
                )
            )
        }
        return "isMeteringRepeatingAttached"
    }

    /**
     * Bit 0 of n is checked only on API 25+. Permission is requested first, and if it fails the
     * method logs and returns false without inserting anything.
     */
    override fun onCommitContent(inputContentInfo: InputContent, n: Int, bundle: Bundle?): Boolean {
        val v = payload as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = bundle
        if (sdkInt >= 25 && (n and 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            val it = inputContentInfo.impl.unwrap() as InputContentInfo
            // The extras are copied, or a new Bundle is made when they are null, so the caller's
            // bundle is never changed by the added key.
            val bundle1 = if (extras == null) Bundle() else Bundle(extras)
            bundle1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", it)
            extras = bundle1
        }
        val content = inputContentInfo.impl
        // The clip carries the content's description and a single item for its content URI.
        val clip = ClipData(content.getDescription(), ClipData.Item(content.getContentUri()))
        // API 31+ uses one builder and older releases another, and both receive the clip and the
        // value 2.
        val g: androidx.core.view.g_2.b_2 = if (sdkInt >= 31)
            androidx.core.view.g_2.a_2(clip, 2)
        else
            androidx.core.view.g_2.c_2(clip, 2)
        // The link URI and the possibly augmented extras are set on the builder before build().
        g.a(content.getLinkUri())
        g.setExtras(extras)
        val build = g.build()
        // Returns true exactly when y0_2.k yields null for this view and the built payload.
        return androidx.core.view.y0_2.k(v, build) == null
    }

    override fun convert(typeToken: Any?): Any? {
        val type = payload as Type
        val responseBody = typeToken as ResponseBody
        // string() reads the whole body into memory and consumes it, and then the text is parsed
        // into the Type held in payload.
        return JSON.parseObject<Any?>(responseBody.string(), type)
    }

    override fun create(call: Call): EventListener {
        // Delegates to Util.b with the captured listener and the call.
        return Util.b(payload as EventListener?, call)
    }

    override fun onApplyWindowInsets(v: View, insets: androidx.core.view.v2_2): androidx.core.view.v2_2 {
        return SearchView.e((payload as SearchView?), v, insets)
    }

    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        val fragment = payload as RefreshListFragment
        // Every refresh gesture dispatches the Refresh intent to the fragment's view model.
        fragment.viewModel.dispatch(RefreshListFragment.Refresh)
    }
}
