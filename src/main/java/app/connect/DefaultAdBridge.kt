/*
 * No-op ImageLoader: loadDrawable always returns null and preload never calls its callback.
 */
package app.connect

import android.content.Context
import android.graphics.drawable.Drawable

open class DefaultAdBridge : ImageLoader {
    override fun loadDrawable(url: String, width: Int, height: Int): (Drawable)? = null
    override fun preload(ctx: Context, logic: Function1<Exception, Unit>) {}
}
