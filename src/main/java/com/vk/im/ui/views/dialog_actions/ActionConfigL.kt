/*
 * Fills an ActionItemBuilder for ActionKind.L.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigL {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.L
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigL::getIcon
        builder.title = ActionConfigL::getTitle
    }
}
