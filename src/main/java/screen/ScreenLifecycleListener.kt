package screen

/**
 * Told by its screen when the view should request the focus again.
 */
interface ScreenLifecycleListener {
    fun requestFocus()
}
