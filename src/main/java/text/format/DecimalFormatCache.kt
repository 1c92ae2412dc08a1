package text.format

import java.text.DecimalFormat

/**
 * Fixed at false; as a val it cannot change at runtime.
 */
val enabled = false

// Per-thread DecimalFormat slots.
val formats = Array(4) { ThreadLocal<DecimalFormat>() }
