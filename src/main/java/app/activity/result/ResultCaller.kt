package app.activity.result

import androidx.activity.result.ActivityResultRegistry

/**
 * Implementers only need to expose a registry; nothing else is required by this interface.
 */
interface ResultCaller {

    /**
     * Returns the activity result registry.
     */
    val activityResultRegistry: ActivityResultRegistry
}
