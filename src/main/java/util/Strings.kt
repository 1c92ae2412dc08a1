package util

/**
 * The trimmed text, or null when nothing is left (the JSON parsers use it for optional texts).
 */
fun String?.trimOrNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
