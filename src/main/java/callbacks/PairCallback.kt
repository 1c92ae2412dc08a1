package callbacks

/**
 * Receives a result made of two values.
 */
interface PairCallback<A, B> {
    fun onResult(first: A, second: B)
}
