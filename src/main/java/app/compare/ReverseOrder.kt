package app.compare

/**
 * A [Comparator] that orders [Comparable] objects in reverse of their [natural ordering][Comparable].
 */
object ReverseOrder : Comparator<Comparable<Any>> {
    /**
     * Swaps the arguments instead of negating the result, which would overflow when compareTo
     * returns Int.MIN_VALUE.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
