/*
 * Fills a dialog action builder for the MuteForHour action with singleton providers resolved
 * lazily against the caller's Context.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawable
import app.holder2.DimenRes
import app.holder2.StringRes

internal object MuteForHourActionSetup : Function1<DialogActionsListView.DialogActionBuilder, Unit> {
    override fun invoke(builder: DialogActionsListView.DialogActionBuilder) {
        builder.apply {
            setActionKind(ActionKinds.MuteForHour)
            setIconProvider(IconProvider)
            setTitleProvider(TitleProvider)
        }
    }

    private object IconProvider : Function1<Context, Drawable> {
        override fun invoke(context: Context): Drawable {
            return getDrawable(context, DimenRes.mute)!!
        }
    }

    private object TitleProvider : Function1<Context, String> {
        override fun invoke(context: Context): String {
            // StringRes.muteForHour is the only resource that sets this entry apart from the day
            // and forever variants on screen, since the icon is shared.
            return context.getString(StringRes.muteForHour)
        }
    }
}
