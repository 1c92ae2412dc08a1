/*
 * Builds the ConfigFour dialog action by setting its type on the builder and passing singleton
 * loaders, which look up resources for a Context when called, not during invoke.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawable
import app.holders.StringRes
import iconpack.IconPackRes
import actions.ActionType

object ActionItemConfigFour : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * Draws from IconPackRes; the !! throws if the drawable is missing.
         */
        override fun invoke(ctx: Context) =
            drawable(ctx, IconPackRes.configFourIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configFourTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigFour)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
