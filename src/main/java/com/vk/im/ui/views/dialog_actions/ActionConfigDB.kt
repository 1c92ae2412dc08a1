/*
 * Fills an ActionItemBuilder for ActionKind.DB.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder

object ActionConfigDB {
    fun configure(builder: ActionItemBuilder) {
        builder.action = ActionKind.DB
        // These are passed as references, so nothing loads until the builder calls them with a
        // Context.
        builder.icon = ActionConfigDB::getIcon
        builder.title = ActionConfigDB::getTitle
    }
}
