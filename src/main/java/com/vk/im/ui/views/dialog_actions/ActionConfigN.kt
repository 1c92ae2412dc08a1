/*
 * Fills an ActionItemBuilder for ActionKind.N.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigN {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.N
        // These are references, so loading waits until the builder calls them with a Context.
        builder.icon = ActionConfigN::getIcon
        builder.title = ActionConfigN::getTitle
    }
}
