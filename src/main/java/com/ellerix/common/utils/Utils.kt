/*
 * Gathers small independent helpers for text parsing and measuring, input checks, number and JSON
 * formatting, opening outside screens, and media file lookups. The MIME type lookup picks its
 * method by URI scheme: content URIs ask the content resolver, file URIs go by extension, and any
 * other URI falls back to reading media metadata from the path. The duration and MIME helpers each
 * create their own metadata retriever and release it before returning.
 */
package com.ellerix.common.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentManager
import app.route.AppContextHolder
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

/**
 * Returns the first signed decimal in the string, so "x-12.5px" gives -12.5 and "abc" gives the
 * default.
 */
fun String?.extractFloat(defaultValue: Float): Float {
    if (this.isNullOrEmpty()) return defaultValue

    var value = defaultValue
    val matcher = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(this)
    if (matcher.find()) {
        value = matcher.group(0)?.toFloatOrNull() ?: defaultValue
    }
    return value
}

/**
 * Takes the first signed digit run, so "3.7" gives 3; a run too long for Int makes toIntOrNull
 * return null and the default is used.
 */
fun String?.extractInt(defaultValue: Int = 0): Int {
    if (this.isNullOrEmpty()) return defaultValue

    var value = defaultValue
    val matcher = Pattern.compile("-?\\d+").matcher(this)
    if (matcher.find()) {
        value = matcher.group(0)?.toIntOrNull() ?: defaultValue
    }
    return value
}

/**
 * Measures the bounds of the text's glyph outline rather than its advance width, and truncates
 * fractional sizes toward zero.
 */
fun Paint.getTextSize(text: String): Size {
    val path = Path()
    getTextPath(text, 0, text.length, 0f, 0f, path)
    val rect = RectF()
    path.computeBounds(rect, true)
    return Size(rect.width().toInt(), rect.height().toInt())
}

/**
 * Same outline bounds as getTextSize, kept as floats.
 */
fun Paint.getTextSizeF(text: String): SizeF {
    val path = Path()
    getTextPath(text, 0, text.length, 0f, 0f, path)
    val rect = RectF()
    path.computeBounds(rect, true)
    return SizeF(rect.width(), rect.height())
}

/**
 * Works on a copy of the current configuration, so the context's own resources keep their locale.
 */
fun Context.getLocalizedResources(language: String): Resources {
    val locale = Locale(language)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration).resources
}

/**
 * Each domain label is letters or digits with at most one hyphenated part, and the last label
 * needs two or more letters, so "a@b-c.io" matches while "a@b-c-d.io" does not.
 */
fun CharSequence.isEmailFormat(): Boolean =
    Pattern.compile("^[a-z0-9A-Z+-._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
        .matcher(this)
        .matches()

/**
 * The whole string must be 6 to 16 characters, each an ASCII letter, a digit, a symbol or
 * punctuation; a space fails the match.
 */
fun CharSequence.isValidPwd(): Boolean = Pattern.compile("[A-Za-z\\d\\p{S}\\p{P}]{6,16}").matcher(this).matches()

/**
 * Groups digits in threes from the right: for 1234567, 567 becomes ",567", then 234 becomes
 * ",234", then 1 is prepended, giving "1,234,567". A negative number skips the loop and prints
 * unchanged.
 */
fun Long.toFormatString(): String {
    val sb = StringBuilder()
    var num = this

    while (num >= 1000) {
        sb.insert(0, String.format(Locale.US, ",%03d", num % 1000))
        num /= 1000
    }
    sb.insert(0, num)
    return sb.toString()
}

/**
 * Later pairs with a repeated key overwrite earlier ones, and a null value removes the key instead
 * of storing JSON null.
 */
fun jsonObjectOf(vararg kvs: Pair<String, Any?>): JSONObject {
    val jsonObject = JSONObject()
    for ((key, value) in kvs) {
        jsonObject.put(key, value)
    }
    return jsonObject
}

fun jsonOf(vararg kvs: Pair<String, String>): String {
    val jsonObject = JSONObject()
    for ((key, value) in kvs) {
        jsonObject.put(key, value)
    }
    return jsonObject.toString()
}

/**
 * Any failure to start the activity, such as no app for the URL, is swallowed; NEW_TASK lets a
 * non-activity context launch it.
 */
fun Context.goBrowser(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Exception) { }
}

fun Context.goAppDetailPage() {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Exception) { }
}

/**
 * Unlike goAppDetailPage, this adds no NEW_TASK flag and catches nothing, so a failure to start
 * reaches the caller.
 */
fun Context.openAppSettings(packageName: String = this.packageName) {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null)))
}

fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun getMimeType(uri: Uri): String? {
    return when {
        uri.scheme == ContentResolver.SCHEME_CONTENT -> {
            AppContextHolder.getContext().contentResolver.getType(uri)
        }
        uri.scheme == ContentResolver.SCHEME_FILE -> {
            // For example, a path ending in a.MP3 gives "MP3", which is lowercased to "mp3" before
            // the type lookup.
            val extolower = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extolower.lowercase(Locale.getDefault()))
        }
        else -> getMediaMimeType(uri.path)
    }
}

/**
 * Uri.fromFile yields a file-scheme URI, so this always takes the extension branch.
 */
fun getMimeType(path: String): String? {
    val file = File(path)
    val fromFile = Uri.fromFile(file)

    return getMimeType(fromFile)
}

/**
 * Returns the duration in milliseconds as stored in the metadata; a null path, an unreadable
 * source or a missing value gives null.
 */
fun getMediaDuration(path: String?): Long? {
    if (path == null) {
        return null
    }
    val mmr = MediaMetadataRetriever()
    return try {
        mmr.setDataSource(path)
        val duration: String? = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        duration?.toLongOrNull()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        mmr.release()
    }
}

/**
 * 获取音频,视频的MIME_TYPE
 */
fun getMediaMimeType(path: String?): String? {
    if (path == null) {
        return null
    }
    val mmr = MediaMetadataRetriever()
    return try {
        mmr.setDataSource(path)
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        mmr.release()
    }
}

/**
 * Appends the id to the collection for the type, so "video/mp4" with 42 gives the video external
 * content URI ending in /42.
 */
fun getUri(mimeType: String?, mediaStoreId: Long): Uri {
    val contentUri = getContentUri(mimeType)
    return ContentUris.withAppendedId(contentUri, mediaStoreId)
}

/**
 * Null and any type that is not video or audio map to the images collection.
 */
fun getContentUri(mimeType: String?): Uri {
    return when {
        mimeType == null -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
}

/**
 * When MimeTypeMap returns a blank result, the text after the last dot is used instead; a path
 * without a dot gives an empty string.
 */
fun getExtension(path: String): String? {
    var extension = MimeTypeMap.getFileExtensionFromUrl(path)
    if (extension.isBlank()) {
        //MimeTypeMap识别不出后缀名的情况
        extension = path.substringAfterLast('.', "")
    }
    return extension
}

/**
 * The back stack must not be empty; with zero entries the index becomes -1.
 */
val FragmentManager.topBackStackEntry: FragmentManager.BackStackEntry get() = getBackStackEntryAt(backStackEntryCount - 1)
