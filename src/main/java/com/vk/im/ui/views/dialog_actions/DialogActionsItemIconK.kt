/*
 * Resolves the hide design icon, shared with icons J and L, from the given Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawableCompat
import designicons.DesignIcons

object DialogActionsItemIconK : Function1<Context, Drawable?> {
    override fun invoke(context: Context): Drawable? {
        return context.getDrawableCompat(DesignIcons.hide)
    }
}
