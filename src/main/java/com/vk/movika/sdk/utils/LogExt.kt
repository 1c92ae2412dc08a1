package com.vk.movika.sdk.utils

import android.util.Log

private fun formatTag(
    customTag: String?,
    source: Any
) = "${MovikaLogConfig.tagPrefix}${customTag ?: source.javaClass.simpleName}"
    .let { if (it.length > 20) it.take(20) else it }

fun formatNullability(paramName: String, value: Any?): String {
    // Gives, e.g., "view != null".
    val operator = if (value == null) "==" else "!="
    return "$paramName $operator null"
}

fun Any.logD(tag: String? = null, message: () -> String) {
    if (MovikaLogConfig.logLevel <= LogLevel.DEBUG) {
        // The tag and the message are evaluated, but nothing is written out.
        formatTag(tag, this)
        message()
    }
}

fun Any.logW(tag: String? = null, message: () -> String) {
    if (MovikaLogConfig.logLevel <= LogLevel.WARN) {
        // The tag and the message are evaluated, but nothing is written out.
        formatTag(tag, this)
        message()
    }
}

fun Any.logW(tag: String? = null, throwable: Throwable?, message: () -> String) {
    // A throwable is gated on the ERROR level; without one this is a plain warning.
    if (throwable != null && MovikaLogConfig.logLevel <= LogLevel.ERROR) {
        // The tag and the message are evaluated, but nothing is written out.
        formatTag(tag, this)
        message()
    } else {
        logW(tag, message)
    }
}

fun Any.logE(tag: String? = null, throwable: Throwable? = null, message: (() -> String)? = null) {
    if (MovikaLogConfig.logLevel <= LogLevel.ERROR) {
        // A null message logs an empty text.
        val text = message?.invoke().orEmpty()
        val formattedTag = formatTag(tag, this)
        if (throwable == null) {
            Log.e(formattedTag, text)
        } else {
            Log.e(formattedTag, text, throwable)
        }
    }
}
