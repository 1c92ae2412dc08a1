/*
 * Loads the K item's icon from a Context; the !! turns a null drawable into a
 * NullPointerException.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import drawables.DrawableIds
import com.vk.core.extensions.loadDrawable

fun ActionConfigK.getIcon(context: Context): Drawable =
    context.loadDrawable(DrawableIds.iconK)!!
