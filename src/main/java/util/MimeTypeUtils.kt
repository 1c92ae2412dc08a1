/*
 * Exposes ExoPlayer's video MIME type check to Java as a static call.
 */
package util

import com.google.android.exoplayer2.util.MimeTypes

object MimeTypeUtils {
    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = MimeTypes.isVideo(mimeType)
}
