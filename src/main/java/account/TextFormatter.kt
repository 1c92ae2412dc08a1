package account

/**
 * The user's phone number as a mini app receives it, with the server's signature of it.
 */
data class TextFormatter(
    val phoneNumber: String,
    val sign: String,
)
