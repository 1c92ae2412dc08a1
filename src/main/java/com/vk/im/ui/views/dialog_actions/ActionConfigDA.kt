/*
 * Fills an ActionItemBuilder for ActionKind.DA.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigDA {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.DA
        // These are passed as references, so nothing loads until the builder calls them with a
        // Context.
        builder.icon = ActionConfigDA::getIcon
        builder.title = ActionConfigDA::getTitle
    }
}
