package stubs

import android.graphics.Bitmap
import app.image3.BitmapLoader
import io.reactivex.rxjava3.core.Single

/**
 * A bitmap loader that loads nothing: every load fails.
 */
object StubBitmapLoader : BitmapLoader {

    override fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap> = loadBitmapByUrl(url)

    override fun loadBitmapByUrl(url: String): Single<Bitmap> =
        Single.error(UnsupportedOperationException("no bitmap loader: $url"))
}
