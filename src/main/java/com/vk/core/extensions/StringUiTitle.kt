package com.vk.core.extensions

/**
 * The text as a title in the UI: its first letter upper-cased in the default locale.
 */
fun String.toUiTitle(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
