/*
 * Loads the DC icon and exposes it as a singleton Function1 for callers that need a function
 * object.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import drawables.DrawableIds
import com.vk.core.extensions.loadDrawable

fun ActionConfigDC.getIcon(context: Context): Drawable =
    context.loadDrawable(DrawableIds.iconDB)!!

/** The notifications item's icon as DialogActionsItemConfigC sets it. */
object ActionConfigDCIcon : Function1<Context, Drawable?> {
    /**
     * The return type is nullable, yet a null load has already thrown inside getIcon.
     */
    override fun invoke(context: Context): Drawable? = ActionConfigDC.getIcon(context)
}
