/*
 * Sets up the ConfigNine dialog action: the builder gets its type plus two stateless objects that
 * turn a Context into the icon and the localized title.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigNine : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * Uses the same sharedConfigIcon as the Eight and Ten items, so the icon alone does not
         * tell them apart; the !! throws on null.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.sharedConfigIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configNineTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigNine)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
