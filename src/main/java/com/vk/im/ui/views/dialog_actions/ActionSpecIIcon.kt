/*
 * Loads an icon from any Context, passable wherever a (Context) -> Drawable function is expected.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawableCompat
import drawables.DrawableRes

internal object ActionSpecIIcon : (Context) -> Drawable {
    override fun invoke(context: Context): Drawable {
        // A null lookup result throws NullPointerException here.
        return context.drawableCompat(DrawableRes.actionTypeVIcon)!!
    }
}
