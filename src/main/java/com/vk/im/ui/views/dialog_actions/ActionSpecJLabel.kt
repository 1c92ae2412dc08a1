/*
 * Resolves the label text for action type U from a string resource through the given Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.holders.StringRes

internal object ActionSpecJLabel : (Context) -> String {
    override fun invoke(context: Context): String {
        return context.getString(StringRes.actionTypeULabel)
    }
}
