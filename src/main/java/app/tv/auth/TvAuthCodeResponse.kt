/*
 * Holds a TV sign-in code with its hash, lifetime and links.
 */
package app.tv.auth

data class TvAuthCodeResponse(
    val authCode: String,
    val authHash: String,
    val expiresIn: Long,
    val authUrl: String,
    val qrCodeUrl: String
)
