package app.accounts

/**
 * Access token of a session; webview holds the web tokens when the session has them.
 */
data class AuthToken(
    val accessToken: String,
    val expiresIn: Int,
    val created: Long,
    val webview: WebviewToken?,
) {
    data class WebviewToken(
        val accessToken: String,
        val refreshToken: String,
        val expiresIn: Int,
        val refreshTokenExpiresIn: Int,
    )
}
