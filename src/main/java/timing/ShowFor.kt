package timing

/**
 * The moment (epoch ms) until which something shown now for this many milliseconds stays shown.
 */
fun Long.showFor(): Long = System.currentTimeMillis() + this
