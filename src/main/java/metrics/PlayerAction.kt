package metrics

/**
 * The app's version name, as the metrics SDK reports it.
 */
data class PlayerAction(val versionName: String)
