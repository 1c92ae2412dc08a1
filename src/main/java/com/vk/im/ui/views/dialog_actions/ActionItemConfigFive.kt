/*
 * Fills a DialogActionsListView.ActionBuilder for the ConfigFive action: first the type, then an
 * icon loader and a title loader, each an object implementing a Context function.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawable
import app.holders.StringRes
import iconset.IconSetRes
import actions.ActionType

object ActionItemConfigFive : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * The icon comes from IconSetRes rather than DrawableRes; a null result throws through the
         * !!.
         */
        override fun invoke(ctx: Context) =
            drawable(ctx, IconSetRes.configFiveIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configFiveTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigFive)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
