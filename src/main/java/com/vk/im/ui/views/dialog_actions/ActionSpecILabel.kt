/*
 * Resolves the label text for action type V from a string resource through the given Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.holders.StringRes

internal object ActionSpecILabel : (Context) -> String {
    override fun invoke(context: Context): String {
        return context.getString(StringRes.actionTypeVLabel)
    }
}
