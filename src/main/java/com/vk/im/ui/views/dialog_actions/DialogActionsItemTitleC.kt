/*
 * Returns the notifications string resource, looked up through the given Context, for an action
 * title.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.resources.StringIds

object DialogActionsItemTitleC : Function1<Context, String> {
    override fun invoke(context: Context): String {
        return context.getString(StringIds.notifications)
    }
}
