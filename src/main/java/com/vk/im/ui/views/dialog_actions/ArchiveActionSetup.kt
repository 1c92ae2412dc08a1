/*
 * Fills a dialog action builder for archiving: it sets the action kind and passes two stateless
 * singletons that resolve the icon and title from a Context only when invoked.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawable
import app.holder2.DimenRes
import app.holder2.StringRes

internal object ArchiveActionSetup : Function1<DialogActionsListView.DialogActionBuilder, Unit> {
    override fun invoke(builder: DialogActionsListView.DialogActionBuilder) {
        builder.apply {
            setActionKind(ActionKinds.Archive)
            // These names resolve to the nested private objects below, not to the package-level
            // providers of the same name.
            setIconProvider(IconProvider)
            setTitleProvider(TitleProvider)
        }
    }

    private object IconProvider : Function1<Context, Drawable> {
        override fun invoke(context: Context): Drawable {
            return getDrawable(context, DimenRes.archive)!!
        }
    }

    private object TitleProvider : Function1<Context, String> {
        override fun invoke(context: Context): String {
            return context.getString(StringRes.archive)
        }
    }
}
