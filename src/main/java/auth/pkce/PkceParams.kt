/*
 * Holds the four values returned by PkceGenerator's generate call.
 */
package auth.pkce

class PkceParams(
    val state: String,
    val codeVerifier: String,
    val codeChallenge: String,
    val challengeMethod: String
)
