package crypto

import android.util.Base64

/**
 * Base64 with the URL-safe alphabet, without padding or line breaks, as PKCE values are written.
 */
object Base64UrlEncoder {
    fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
