/*
 * Shortcuts for reading strings, colors, drawables and dimensions from a Context, and a centered
 * custom toast. Each extension has a twin that takes the context as its first parameter, for
 * callers written in Java.
 */
package com.ellerix.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.route.AppContextHolder
import com.ellerix.common.R

/** Resource lookups on a Context, and the same with the context passed first. */

fun Context.stringRes(@StringRes id: Int): String = getString(id)

/**
 * An extension compiles to a static method with its receiver as the first parameter, so without a
 * distinct JVM name this twin would clash with Context.stringRes.
 */
@JvmName("stringResOf")
fun stringRes(context: Context, @StringRes id: Int): String = context.stringRes(id)

fun Context.colorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.drawableRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Context.dimensionRes(@DimenRes id: Int): Float = resources.getDimension(id)

@JvmName("dimensionResOf")
fun dimensionRes(context: Context, @DimenRes id: Int): Float = context.dimensionRes(id)

fun Context.dimensionPixelOffsetRes(@DimenRes id: Int): Int = resources.getDimensionPixelOffset(id)

@JvmName("dimensionPixelOffsetResOf")
fun dimensionPixelOffsetRes(context: Context, @DimenRes id: Int): Int = context.dimensionPixelOffsetRes(id)

/**
 * A short toast in the middle of the screen (view_custom_toast), shown with the application
 * context so it outlives the screen that asked for it.
 */
fun Context.centerToast(text: CharSequence?) {
    // A null or empty text shows nothing.
    if (text.isNullOrEmpty()) return
    val appContext = AppContextHolder.application
    val view = LayoutInflater.from(appContext).inflate(R.layout.view_custom_toast, null)
    view.findViewById<TextView>(R.id.tv_message).text = text
    @Suppress("DEPRECATION")
    Toast(appContext).apply {
        duration = Toast.LENGTH_SHORT
        setGravity(Gravity.CENTER, 0, 0)
        this.view = view
    }.show()
}

/**
 * Renamed for the JVM for the same clash as stringResOf.
 */
@JvmName("centerToastOf")
fun centerToast(context: Context, text: CharSequence?) = context.centerToast(text)

/**
 * Needs no JVM name, because an Int parameter gives it a different signature; the string is
 * resolved with the caller's context.
 */
fun centerToast(context: Context, @StringRes id: Int) = context.centerToast(context.getString(id))
