package host

/**
 * A screen shown as content beside the menu that can be asked to close itself.
 */
interface ContentHost {
    fun close()
}
