package com.vk.core.extensions

/**
 * Null for a null or empty string, else the string itself.
 */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

/** A text from the API as it is shown: an empty one becomes null. */
fun processText(text: String?): String? = text.nullIfEmpty()
