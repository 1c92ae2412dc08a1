package checkers

import app.performance.storage.StartupListener

/**
 * A check that runs while the app is in the foreground: started on foreground, stopped on
 * background.
 */
abstract class Checker : StartupListener {
    abstract fun start()

    abstract fun stop()

    override fun onForeground() = start()

    override fun onBackground() = stop()
}
