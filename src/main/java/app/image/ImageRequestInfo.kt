package app.image

import android.net.Uri
import android.util.Size

internal class ImageRequestInfo(source: h8.d_2<*>?) : h8.c_2(source) {
    /**
     * Both stay null until a caller assigns them after construction.
     */
    var uri: Uri? = null
    var size: Size? = null
}
