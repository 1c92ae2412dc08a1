package screens

/**
 * What a screen's fragment asks of its presenter: to run its requests again.
 */
interface FragmentCallbacks {
    fun retry()
}
