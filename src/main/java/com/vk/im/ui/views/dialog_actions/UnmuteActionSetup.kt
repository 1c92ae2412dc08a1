/*
 * Fills a dialog action builder for the Unmute action, following the setup pattern of its siblings
 * but with dedicated unmute icon and title resources.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawable
import app.holder2.DimenRes
import app.holder2.StringRes

internal object UnmuteActionSetup : Function1<DialogActionsListView.DialogActionBuilder, Unit> {
    override fun invoke(builder: DialogActionsListView.DialogActionBuilder) {
        builder.apply {
            setActionKind(ActionKinds.Unmute)
            setIconProvider(IconProvider)
            // Passing the nested objects rather than new lambdas means no allocation per call and
            // the same provider identity every time.
            setTitleProvider(TitleProvider)
        }
    }

    private object IconProvider : Function1<Context, Drawable> {
        override fun invoke(context: Context): Drawable {
            return getDrawable(context, DimenRes.unmute)!!
        }
    }

    private object TitleProvider : Function1<Context, String> {
        override fun invoke(context: Context): String {
            return context.getString(StringRes.unmute)
        }
    }
}
