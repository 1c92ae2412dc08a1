package components

/**
 * The chat components of the app, one holder for every chat screen.
 */
object ChatComponents {
    private val holder = ComponentHolder()

    fun get(): ComponentHolder = holder
}
