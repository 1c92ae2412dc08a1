/*
 * Fills an ActionItemBuilder for ActionKind.I.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigI {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.I
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigI::getIcon
        builder.title = ActionConfigI::getTitle
    }
}
