package screen

/**
 * A screen's lifecycle as its views see it: pause/resume observers, and listeners that the screen
 * asks to take the focus back.
 */
interface ScreenLifecycle : screenlifecycle.ScreenLifecycle {
    fun addListener(listener: ScreenLifecycleListener)

    fun removeListener(listener: ScreenLifecycleListener)
}
