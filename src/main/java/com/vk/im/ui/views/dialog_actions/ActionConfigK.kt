/*
 * Fills an ActionItemBuilder for ActionKind.K.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigK {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.K
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigK::getIcon
        builder.title = ActionConfigK::getTitle
    }
}
