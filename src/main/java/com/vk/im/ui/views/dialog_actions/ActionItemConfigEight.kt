/*
 * Configures one dialog action through DialogActionsListView.ActionBuilder. It sets the type to
 * ConfigEight and passes icon and title loaders, which are not called here and wait for something
 * to supply a Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigEight : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * Shares sharedConfigIcon with other config items; the !! throws if no drawable comes
         * back.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.sharedConfigIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configEightTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigEight)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
