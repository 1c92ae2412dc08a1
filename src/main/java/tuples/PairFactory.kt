package tuples

/**
 * Builds kotlin Pairs, also for Java callers.
 */
object PairFactory {

    @JvmStatic
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)

    @JvmStatic
    fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)
}
