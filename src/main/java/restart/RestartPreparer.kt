package restart

import app.api.ApiHostStore

/**
 * Work to finish before the app process is ended for a restart.
 */
object RestartPreparer {
    /**
     * Writes the debug settings, the API host among them, to disk now, so a change applied just
     * before is not lost with the process.
     */
    fun prepare() {
        ApiHostStore.debugPrefs().edit().commit()
    }
}
