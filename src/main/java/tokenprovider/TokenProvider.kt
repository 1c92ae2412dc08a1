/*
 * Contract for a source of a lazily produced token plus a validity check. NONE returns the same
 * cached lazy on every call and rejects every token.
 */
package tokenprovider

interface TokenProvider {

    companion object {

        fun getNone(): TokenProvider {
            return NONE
        }

        val NONE = object : TokenProvider {
            private val tokens: Lazy<String> = lazy { "" }

            override fun getTokens(): Lazy<String> = tokens
            override fun isValidToken(token: String): Boolean = false
        }
    }

    fun getTokens(): Lazy<String>

    fun isValidToken(token: String): Boolean
}
