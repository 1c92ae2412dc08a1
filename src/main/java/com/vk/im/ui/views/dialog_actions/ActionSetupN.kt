/*
 * Sets up a DialogActionBuilder as the SharedIconSecond action. Its icon is the same drawable that
 * ActionSetupM and ActionSetupO use, so only the kind and the title string differ.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds
import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawableCompat
import resources.Drawables
import resources.Strings

object ActionSetupN : (DialogActionsListView.DialogActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.DialogActionBuilder): Unit = with(builder) {
        kind(ActionKinds.SharedIconSecond)
        iconProvider(IconProvider)
        titleProvider(TitleProvider)
    }

    object IconProvider : (Context) -> Drawable {
        override fun invoke(context: Context): Drawable = context.getDrawableCompat(Drawables.sharedActionIcon)!!
    }

    object TitleProvider : (Context) -> String {
        /**
         * The title is read from the passed Context's resources on every call, not cached at setup
         * time.
         */
        override fun invoke(context: Context): String = context.getString(Strings.sharedIconSecondTitle)
    }
}
