/*
 * Fills an ActionItemBuilder for ActionKind.J.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigJ {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.J
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigJ::getIcon
        builder.title = ActionConfigJ::getTitle
    }
}
