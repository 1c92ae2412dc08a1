package screenlifecycle

/**
 * Hears a screen pause and resume.
 */
interface ScreenLifecycleObserver {
    fun onPause()

    fun onResume()
}
