package closable

/**
 * A screen that its host can close from outside.
 */
interface ClosableScreen {
    fun close()
}
