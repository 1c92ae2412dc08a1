/*
 * Returns the drawable that getAttrDrawable resolves from the given context for
 * ColorIds.secondGroupActionIcon.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.im.ui.ColorIds
import ui.getAttrDrawable

internal object ActionIconLoaderD {
    fun loadIcon(context: Context): Drawable {
        return context.getAttrDrawable(ColorIds.secondGroupActionIcon)
    }
}
