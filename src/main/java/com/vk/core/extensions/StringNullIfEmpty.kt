package com.vk.core.extensions

/**
 * Null for a null or empty string, else the string itself.
 */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this
