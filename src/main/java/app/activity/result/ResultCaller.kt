package app.activity.result

/**
 * Implementers only need to expose a registry; nothing else is required by this interface.
 */
interface ResultCaller {

    /**
     * Returns the activity result registry.
     */
    val activityResultRegistry: ActivityResultRegistry
}
