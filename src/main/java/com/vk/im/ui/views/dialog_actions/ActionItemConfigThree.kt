/*
 * Sets the ConfigThree type on a DialogActionsListView.ActionBuilder and hands it icon and title
 * loaders that are resolved only when called with a Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigThree : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * Loads configThreeIcon; the !! throws if the drawable call returns null.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configThreeIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configThreeTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigThree)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
