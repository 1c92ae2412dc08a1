package host

/**
 * What a messenger component (a player, a panel) is attached to when it is built.
 */
interface ComponentHost {
    fun attach()
}
