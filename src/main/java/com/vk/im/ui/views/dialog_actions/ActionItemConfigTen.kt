/*
 * Supplies the ConfigTen action to an ActionBuilder with its type, an icon loader and a title
 * loader, each a stateless object taking a Context.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigTen : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        /**
         * Reuses sharedConfigIcon; a null drawable throws through the !!.
         */
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.sharedConfigIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configTenTitle)
    }

    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigTen)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
