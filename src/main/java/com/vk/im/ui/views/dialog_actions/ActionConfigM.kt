/*
 * Fills an ActionItemBuilder for ActionKind.M.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigM {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.M
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigM::getIcon
        builder.title = ActionConfigM::getTitle
    }
}
