package app.performance.storage

/**
 * A monitor that PerformanceMonitor runs while the app is in the foreground.
 */
interface StartupListener {
    fun onForeground()

    fun onBackground()
}
