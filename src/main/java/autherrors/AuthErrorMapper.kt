package autherrors

/**
 * Turns auth errors into what the screens show.
 */
object AuthErrorMapper {

    /**
     * An error mapped to the text shown to the user.
     */
    data class MappedError(val text: String)
}
