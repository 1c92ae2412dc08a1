package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import drawables.DrawableIds
import com.vk.core.extensions.loadDrawable

/**
 * Icon for I is loaded from the Context handed in at call time.
 */
fun ActionConfigI.getIcon(context: Context): Drawable =
    context.loadDrawable(DrawableIds.iconI)!!
