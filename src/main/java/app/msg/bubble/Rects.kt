package app.msg.bubble

import android.graphics.Rect

object Rects {
    /** A new zero rect on each call, so callers may change it. */
    fun empty(): Rect = Rect()
}
