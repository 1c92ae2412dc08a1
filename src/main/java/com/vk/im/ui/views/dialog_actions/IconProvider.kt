/*
 * Resolves the markAsRead drawable from a given Context, throwing NullPointerException when the
 * lookup returns null.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawable
import app.holder2.DimenRes

internal object IconProvider : Function1<Context, Drawable> {
    override fun invoke(context: Context): Drawable {
        return getDrawable(context, DimenRes.markAsRead)!!
    }
}
