/*
 * Configures the ConfigTwo dialog action by giving the builder its type and two object loaders
 * that map a Context to an icon and a title.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigTwo : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configTwoIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configTwoTitle)
    }

    /**
     * Only references to the loaders are passed, so no resource lookup happens during this call.
     */
    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigTwo)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
