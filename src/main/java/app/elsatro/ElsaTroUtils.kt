/*
 * Builds a fixed data-URI prefix that ends in the Base64 of a constant word, and checks whether a
 * URL starts with it; null gives false.
 */
package app.elsatro

import android.util.Base64

object ElsaTroUtils {
    val elsaTroBytes by lazy { "elsatro".encodeToByteArray() }
    val elsaTroBase64: String by lazy {
        Base64.encodeToString(elsaTroBytes, Base64.NO_WRAP)
    }

    val DATA_URI_PREFIX = "${"data:mime/type;param=elsatro;base64"}," + elsaTroBase64

    fun isElsaTro(url: String?): Boolean {
        return url?.startsWith(DATA_URI_PREFIX) == true
    }
}
