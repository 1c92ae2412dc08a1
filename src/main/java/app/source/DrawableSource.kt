/*
 * Defers getting a drawable until a Context is at hand: the resource source loads it by id through
 * that context, while the value source hands back the drawable it was given.
 */
package app.source

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Where a drawable comes from: a drawable resource or a drawable at hand.
 */
interface DrawableSource {

    fun getDrawable(context: Context): Drawable?

    companion object {
        fun fromResId(@DrawableRes res: Int): DrawableSource = DrawableSourceRes(res)

        fun fromDrawable(drawable: Drawable): DrawableSource = DrawableSourceValue(drawable)
    }
}

class DrawableSourceRes(@DrawableRes val res: Int) : DrawableSource {
    override fun getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, res)
}

class DrawableSourceValue(val drawable: Drawable) : DrawableSource {
    /**
     * Returns the same instance on each call, so every user shares its bounds and state.
     */
    override fun getDrawable(context: Context): Drawable = drawable
}
