/*
 * Fills an ActionItemBuilder for ActionKind.P.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigP {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.P
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigP::getIcon
        builder.title = ActionConfigP::getTitle
    }
}
