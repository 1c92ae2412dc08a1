/*
 * Loads an icon through getAttrDrawable against whichever Context each call passes, keeping no
 * drawable between calls.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.im.ui.ColorIds
import ui.getAttrDrawable

internal object ActionSpecOneIcon {
    fun loadIcon(context: Context): Drawable {
        return context.getAttrDrawable(ColorIds.actionOneIcon)
    }
}
