/*
 * Fills a dialog action builder with the NOTIFICATIONS id, the ActionConfigDCIcon icon and the
 * DialogActionsItemTitleC title.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigC : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.NOTIFICATIONS)
            setIcon(ActionConfigDCIcon)
            setTitle(DialogActionsItemTitleC)
        }
    }

    /**
     * Forwards to configure, so the object works as a plain builder function.
     */
    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
