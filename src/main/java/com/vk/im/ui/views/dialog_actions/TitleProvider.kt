/*
 * Resolves the markAsRead title string from a given Context; the nested title providers in the
 * setup objects shadow it.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.holder2.StringRes

internal object TitleProvider : Function1<Context, String> {
    override fun invoke(context: Context): String {
        return context.getString(StringRes.markAsRead)
    }
}
