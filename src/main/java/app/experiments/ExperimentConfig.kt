package app.experiments

/**
 * An experiment's setup: its group id (-1 when in none), the overrides it applies and the
 * overrides of the base config.
 */
data class ExperimentConfig(
    val groupId: Int,
    val overrides: Map<Any, Any>,
    val baseOverrides: Map<Any, Any>
)
