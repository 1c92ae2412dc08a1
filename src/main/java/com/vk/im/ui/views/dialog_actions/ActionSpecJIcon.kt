/*
 * Loads the drawable for action type U with drawableCompat; the !! makes a missing drawable throw
 * NullPointerException instead of returning null.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawableCompat
import drawables.DrawableRes

internal object ActionSpecJIcon : (Context) -> Drawable {
    override fun invoke(context: Context): Drawable {
        return context.drawableCompat(DrawableRes.actionTypeUIcon)!!
    }
}
