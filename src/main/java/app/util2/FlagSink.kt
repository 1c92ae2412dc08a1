package app.util2

/**
 * Discards the given flag.
 */
@Suppress("UNUSED_PARAMETER", "NOTHING_TO_INLINE")
inline fun consumeFlag(flag: Boolean) {}
