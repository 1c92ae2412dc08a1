package com.vk.core.extensions

/**
 * String helpers for callers that use them as static calls.
 */
object StringExtensions {

    /** [text] with an ellipsis after it, marking that it was cut. */
    @JvmStatic
    fun ellipsize(text: String): String = "$text…"

    /** Null for a null or empty [text], else [text]. */
    @JvmStatic
    fun nullIfEmpty(text: String?): String? = if (text.isNullOrEmpty()) null else text

    @JvmStatic
    fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
