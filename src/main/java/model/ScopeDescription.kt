package model

/**
 * An access scope a mini app asks for, with the text that describes it to the user.
 */
data class ScopeDescription(
    val scope: String,
    val description: String,
)
