/*
 * Resolves the hide design icon into a drawable from the given Context; the result may be null.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawableCompat
import designicons.DesignIcons

object DialogActionsItemIconJ : Function1<Context, Drawable?> {
    override fun invoke(context: Context): Drawable? {
        return context.getDrawableCompat(DesignIcons.hide)
    }
}
