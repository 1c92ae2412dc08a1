/*
 * Models tokens; an access token carries expiry seconds, creation millis and an optional webview
 * token.
 */
package app.session

sealed class Token(open val value: String) {
    data class AccessToken(
        override val value: String,
        val expiresInSec: Int,
        val createdMs: Long,
        val webviewToken: WebViewToken?
    ) : Token(value) {
        companion object {
            private val EMPTY = AccessToken("", 0, 0, null)
            /**
             * Returns the same EMPTY instance on every read.
             */
            val empty: AccessToken get() = EMPTY
        }

        class WebViewToken
    }
}
