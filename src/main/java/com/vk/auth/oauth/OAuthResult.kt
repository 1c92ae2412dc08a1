/*
 * Outcomes of an OAuth flow: a code with its state, a token set, or a failure. Code and token
 * fields start null and can be set after construction.
 */
package com.vk.auth.oauth

sealed class OAuthResult {
    class OAuthCodeResult : OAuthResult() {
        var code: String? = null
        var state: String? = null
    }

    class OAuthTokenResult : OAuthResult() {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: String? = null
    }

    class OAuthFailure(val error: String? = null) : OAuthResult()
}
