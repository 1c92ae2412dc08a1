/*
 * Applied to an ActionBuilder, it sets the ConfigEleven action type and registers loader objects
 * that build the icon and title from a Context only when invoked.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigEleven : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * The !! turns a null drawable into a NullPointerException when the icon is loaded.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configElevenIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configElevenTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigEleven)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
