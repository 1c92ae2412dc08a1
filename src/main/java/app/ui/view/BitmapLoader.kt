/*
 * Declares a bitmap lookup by Uri that returns a Future, or null, with thumb defaulting to false.
 */
package app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.util.concurrent.Future

interface BitmapLoader {

    fun getBitmap(
            uri: Uri,
            context: Context,
            thumb: Boolean = false
    ): Future<Bitmap>?
}
