package screens

/**
 * A fragment that may handle the back press itself; true when it did.
 */
interface BackPressHandler {
    fun consumesBackPress(): Boolean
}
