/*
 * Holds one task run's timing and thread details, later sent as a stat event.
 */
package app.metrics.task

data class TaskExecutionMetrics(
    val executionTime: Int,
    val availableTime: Int,
    val canAnr: Boolean,
    val canOptimize: Boolean?,
    val taskName: String,
    val stepKey: String,
    val threadType: String
)
