/*
 * Sealed two-case result: an access token with uid, or an error.
 */
package app.di

sealed class AuthResult2 {
    data class Success(val accessToken: String, val uid: Long) : AuthResult2()
    data class Error(val cause: Throwable?, val message: String?, val silentTokenWasUsed: Boolean) : AuthResult2()
}
