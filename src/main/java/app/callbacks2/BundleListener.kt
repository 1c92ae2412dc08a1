package app.callbacks2

import android.os.Bundle
import app.callback2.Listener

/**
 * Combination of several callbacks:
 *  - [Listener]
 *  - [saveState]
 */
interface BundleListener {

    /** @see [Listener] */
    fun setListener(listener: Listener)

    /** Saves state into the provided [Bundle]. */
    fun saveState(state: Bundle)
}
