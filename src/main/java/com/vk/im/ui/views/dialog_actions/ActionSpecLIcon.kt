/*
 * Loads sharedActionIcon, the drawable also used by the M and N icons; !! turns a missing drawable
 * into NullPointerException.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawableCompat
import drawables.DrawableRes

internal object ActionSpecLIcon : (Context) -> Drawable {
    override fun invoke(context: Context): Drawable {
        return context.drawableCompat(DrawableRes.sharedActionIcon)!!
    }
}
