/*
 * Image loading: preloading with an exception callback, and a nullable drawable fetched by url and
 * size.
 */
package app.connect

import android.content.Context
import android.graphics.drawable.Drawable

interface ImageLoader {
    fun preload(ctx: Context, logic: Function1<Exception, Unit>)

    fun loadDrawable(url: String, width: Int, height: Int): Drawable?
}
