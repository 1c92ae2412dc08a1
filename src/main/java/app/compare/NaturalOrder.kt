package app.compare

/**
 * A [Comparator] that orders [Comparable] objects using their [natural order][Comparable].
 */
object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Returns the shared singleton, so reversing twice gives back NaturalOrder itself.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
