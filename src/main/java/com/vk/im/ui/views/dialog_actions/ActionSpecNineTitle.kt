/*
 * Returns the string resource StringIds.actionNineTitle, localized according to the given context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.im.ui.StringIds

internal object ActionSpecNineTitle {
    fun loadTitle(context: Context): String {
        return context.getString(StringIds.actionNineTitle)
    }
}
