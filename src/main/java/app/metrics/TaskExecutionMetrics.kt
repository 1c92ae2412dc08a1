package app.metrics

/**
 * Данные задачи для метрики
 */
internal data class TaskExecutionMetrics(
    val executionTime: Int,
    val availableTime: Int,
    val canAnr: Boolean,
    val canOptimize: Boolean?,
    val taskName: String,
    val stepKey: String,
    val threadType: String,
    val executorType: String
)
