package com.vk.core.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows a short toast with the string resource. Callable from any thread: the toast is shown on
 * the main thread.
 */
fun Context.toast(resId: Int) {
    toastText(getString(resId))
}

fun Context.toastText(text: CharSequence) {
    val context = applicationContext ?: this
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
}
