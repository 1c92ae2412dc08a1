/*
 * Fills a dialog action builder for the Unpin action, loading its icon like PinActionSetup via the
 * drawable extension and DrawableRes.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.drawable
import app.holder2.DrawableRes
import app.holder2.StringRes

internal object UnpinActionSetup : Function1<DialogActionsListView.DialogActionBuilder, Unit> {
    override fun invoke(builder: DialogActionsListView.DialogActionBuilder) {
        builder.apply {
            setActionKind(ActionKinds.Unpin)
            setIconProvider(IconProvider)
            setTitleProvider(TitleProvider)
        }
    }

    private object IconProvider : Function1<Context, Drawable> {
        override fun invoke(context: Context): Drawable {
            // Throws NullPointerException if drawable yields null for DrawableRes.unpin; the
            // builder receives the provider, not the Drawable, so the failure surfaces on invoke.
            return drawable(context, DrawableRes.unpin)!!
        }
    }

    private object TitleProvider : Function1<Context, String> {
        override fun invoke(context: Context): String {
            return context.getString(StringRes.unpin)
        }
    }
}
