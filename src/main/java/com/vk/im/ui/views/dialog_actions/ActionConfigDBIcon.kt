/*
 * Loads the DB item's icon from a Context; the !! turns a null drawable into a
 * NullPointerException.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import drawables.DrawableIds
import com.vk.core.extensions.loadDrawable

fun ActionConfigDB.getIcon(context: Context): Drawable =
    context.loadDrawable(DrawableIds.iconDB)!!
