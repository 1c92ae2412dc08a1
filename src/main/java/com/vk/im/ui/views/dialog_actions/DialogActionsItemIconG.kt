/*
 * Loads the secretSessions session icon through AppCompatResources.getDrawable for the given
 * Context; the declared result may be null.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import sessionicons.SessionIcons

object DialogActionsItemIconG : Function1<Context, Drawable?> {
    override fun invoke(context: Context): Drawable? {
        return AppCompatResources.getDrawable(context, SessionIcons.secretSessions)
    }
}
