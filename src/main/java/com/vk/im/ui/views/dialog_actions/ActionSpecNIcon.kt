/*
 * Loads sharedActionIcon, the drawable also used by the L and M icons; !! turns a missing drawable
 * into NullPointerException.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawableCompat
import drawables.DrawableRes

internal object ActionSpecNIcon : (Context) -> Drawable {
    override fun invoke(context: Context): Drawable {
        return context.drawableCompat(DrawableRes.sharedActionIcon)!!
    }
}
