package com.vk.core.extensions

/**
 * The number the text stands for, or 0 when it is not a valid long.
 */
fun String.parseLong(): Long = toLongOrNull() ?: 0L
