/*
 * Fills an ActionItemBuilder for ActionKind.O.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigO {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.O
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigO::getIcon
        builder.title = ActionConfigO::getTitle
    }
}
