/*
 * A typed window from startTime to endTime, optionally using server time.
 */
package app.easteregg2

data class EasterEggPositionConstraint(
    val constraintType: String,
    val startTime: Long,
    val endTime: Long,
    val useServerTime: Boolean
)
