/*
 * Configures the ConfigSix dialog action: the type, then loaders that the builder can call with a
 * Context to get the drawable and the localized string.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigSix : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configSixIcon)!!
    }

    object TitleLoader : (Context) -> String {
        /**
         * getString resolves configSixTitle against the given Context, so the text follows that
         * Context's locale.
         */
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configSixTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigSix)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
