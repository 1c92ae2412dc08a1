/*
 * Resolves ColorIds.sharedActionIcon through getAttrDrawable, the same attribute ActionSpecSixIcon
 * and ActionSpecSevenIcon use, so changing it affects all three.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.im.ui.ColorIds
import ui.getAttrDrawable

internal object ActionSpecFiveIcon {
    fun loadIcon(context: Context): Drawable {
        return context.getAttrDrawable(ColorIds.sharedActionIcon)
    }
}
