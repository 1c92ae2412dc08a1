package counter

/**
 * Mutable counter that accumulates added deltas.
 */
data class DeltaCounter(var count: Int = 0) {

    /**
     * Negative deltas decrease the count. Int overflow wraps silently.
     */
    fun add(c: Int) {
        count += c
    }
}
