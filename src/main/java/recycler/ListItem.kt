package recycler

/**
 * An item of a recycler list with a stable id, so the list's adapter can tell items apart across
 * updates.
 */
abstract class ListItem {
    abstract fun itemId(): Long
}
