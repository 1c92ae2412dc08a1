package owner

/**
 * An owner's deactivation state as the API gives it: the state code, its message and details.
 */
class OwnerState(
    val state: Int,
    val message: String,
    val details: String
)
