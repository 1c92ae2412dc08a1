/*
 * Loads a Bitmap by URL as a Single, optionally at a requested width and height.
 */
package app.image3

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Single

interface BitmapLoader {

    fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap>

    fun loadBitmapByUrl(url: String): Single<Bitmap>

}
