/*
 * Registers the ConfigOne action with a DialogActionsListView.ActionBuilder, giving it a type and
 * Context-based loaders for the icon and title.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import android.graphics.drawable.Drawable
import app.holders.StringRes
import com.vk.core.extensions.drawable
import icons.DrawableRes
import actions.ActionType

object ActionItemConfigOne : (DialogActionsListView.ActionBuilder) -> Unit {
    object IconLoader : (Context) -> Drawable {
        override fun invoke(ctx: Context) = drawable(ctx, DrawableRes.configOneIcon)!!
    }

    object TitleLoader : (Context) -> String {
        override fun invoke(ctx: Context) = ctx.getString(StringRes.configOneTitle)
    }

    /**
     * Each loader is a singleton object, so the builder receives the same instances on every call;
     * neither is invoked here.
     */
    override fun invoke(b: DialogActionsListView.ActionBuilder) {
        b.type(ActionType.ConfigOne)
        b.icon(IconLoader)
        b.title(TitleLoader)
    }
}
