package app.connect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import io.reactivex.rxjava3.core.Single

interface ImageLoader {
    fun preload(ctx: Context, logic: Function1<Exception, Unit>)

    fun loadDrawable(url: String, width: Int, height: Int): Drawable?

    /** The image at [url] drawn at the given size; fails when it can't be loaded. */
    fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap> = Single.fromCallable {
        checkNotNull(loadDrawable(url, width, height)) { "no image at $url" }.toBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1))
    }
}
