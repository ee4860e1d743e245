/*
 * Extension helpers for contexts, views and timestamps. They cover a foreground check, email
 * validation, image loading, seek bar callbacks, time formatting, timestamped file paths and short
 * toasts. The path helpers create the directory and an empty file before returning the absolute
 * path. Helpers without a receiver context use AppContextHolder.context().
 */
package com.ellerix.common.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.route.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Returns null only when the activity service is unavailable. Returns true when a process named
 * after this package has foreground importance, and false otherwise, including when any exception
 * is thrown.
 */
fun Context.isAppForeGround(): Boolean? {
    try {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return null
        val appProcesses = manager.runningAppProcesses
        if (appProcesses != null) {
            for (appProcess in appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName == this.packageName
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    return true
                }
            }
        }
    } catch (e: Exception) {
    }
    return false
}

fun String.isEmailFormat(): Boolean {
    if (TextUtils.isEmpty(this)) return false
    // Accepts a local part made of letters, digits, _, - or ., then after @ either a bracketed
    // dotted-number prefix or dotted labels. It must end in 2 to 4 letters or 1 to 3 digits, with
    // an optional ].
    return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
        .matcher(this).matches()
}

fun ImageView.loadAssets(string: String) {
    // Any exception from opening or decoding the asset is silently swallowed.
    try {
        val `is` = context.assets.open(string)
        this.setImageBitmap(BitmapFactory.decodeStream(`is`))
        `is`.close()
    } catch (e: Exception) {
    }
}

fun ImageView.setImg(path: String) {
    Glide.with(this.context)
        .load(path)
        .apply(
            RequestOptions()
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL)
        )
        .into(this)
}

fun SeekBar.setProgressChangeCallback(callback: (Int)-> Unit) {
    this.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        // Forwards every progress change, whether it comes from the user or from code, because
        // fromUser is ignored.
        override fun onProgressChanged(view: SeekBar?, progress: Int, fromUser: Boolean) {
            callback.invoke(progress)
        }

        override fun onStartTrackingTouch(view: SeekBar?) {}
        override fun onStopTrackingTouch(view: SeekBar?) {}
    })
}

fun Long.timeMillisToMS(): String {
    val format = SimpleDateFormat("mm:ss")
    // UTC keeps a duration free of the local offset, so 125000 gives "02:05". Minutes wrap past
    // 59, so 3600000 gives "00:00".
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(this))
}

fun Long.timeMillisToDate(): String {
    // Uses the default zone and gives 14 digits, which serve as file names below. Calls within the
    // same second therefore reuse the same name and return the existing file.
    val format = SimpleDateFormat("yyyyMMddHHmmss")
    return format.format(Date(this))
}

fun Context.getRecordFilePath(type: Int = 0): String {
    // Types 1 to 4 pick wav, pcm, mp3 or mp4. Any other value, including the default 0, gives amr.
    val ext = when (type) {
        1 -> ".wav"
        2 -> ".pcm"
        3 -> ".mp3"
        4 -> ".mp4"
        else -> ".amr"
    }

    val dir = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),"Record")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, (System.currentTimeMillis().timeMillisToDate()) + ext)
    if (!file.exists()) {
        file.createNewFile()
    }
    return file.absolutePath
}

fun getCacheFilePath(name: String = System.currentTimeMillis().timeMillisToDate()): String {
    // Uses the first external media directory and always appends .wav to the name.
    val dir = File(AppContextHolder.context().externalMediaDirs[0]?.absolutePath + "/voice change/cache")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, ("$name.wav"))
    if (!file.exists()) {
        file.createNewFile()
    }
    return file.absolutePath
}

fun getSaveFilePath(name: String = System.currentTimeMillis().timeMillisToDate()): String {
    // Works like getCacheFilePath, but places the file one folder up, outside the cache subfolder.
    val dir = File(AppContextHolder.context().externalMediaDirs[0]?.absolutePath + "/voice change")
    if (!dir.exists()) {
        dir.mkdirs()
    }
    val file = File(dir, ("$name.wav"))
    if (!file.exists()) {
        file.createNewFile()
    }
    return file.absolutePath
}

fun Fragment.showToast(text: String) =
    Toast.makeText(requireContext(), text , Toast.LENGTH_SHORT).show()

fun Context.showToast(text: String) =
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showToast(text: Int) =
    Toast.makeText(this, text , Toast.LENGTH_SHORT).show()

fun CoroutineScope.showToast(text: Int) {
    // Switches to the main dispatcher because a toast must be shown on the main thread, so callers
    // in any scope can use it.
    launch(Dispatchers.Main) {
        Toast.makeText(AppContextHolder.context(), text , Toast.LENGTH_SHORT).show()
    }
}
