package navigation

/**
 * Holds fragments that can be looked up by their tag.
 */
interface FragmentContainer<T> {
    fun findFragment(tag: String): T?
}
