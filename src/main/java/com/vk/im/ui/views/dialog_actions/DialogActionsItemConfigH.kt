/*
 * Fills a dialog action builder with the GROUP_CHAT id, icon H and title H.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigH : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.GROUP_CHAT)
            setIcon(DialogActionsItemIconH)
            setTitle(DialogActionsItemTitleH)
        }
    }

    /**
     * Forwards to configure, so the object can stand wherever a builder-configuring function is
     * expected.
     */
    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
