/*
 * A Fresco ImageDecodeOptions built from a builder, plus mutable uri and size fields that start
 * null.
 */
package app.image

import android.net.Uri
import android.util.Size
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder

internal class ImageRequestInfo(source: ImageDecodeOptionsBuilder<*>) : ImageDecodeOptions(source) {
    var uri: Uri? = null
    var size: Size? = null
}
