/*
 * Places an egg on one navScreen, with optional appearance and constraints.
 */
package app.easteregg2

data class EasterEggPosition(
    val navScreen: String,
    val appearance: EasterEggAnimation?,
    val constraints: List<EasterEggPositionConstraint>,
    val positionId: Int
)
