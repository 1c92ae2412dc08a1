/*
 * Describes the ConfigSeven entry of the dialog actions list by giving an ActionBuilder its type
 * and deferred icon and title loaders.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigSeven : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * The !! makes a missing configSevenIcon fail with a NullPointerException when the loader
         * runs.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configSevenIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configSevenTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigSeven)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
