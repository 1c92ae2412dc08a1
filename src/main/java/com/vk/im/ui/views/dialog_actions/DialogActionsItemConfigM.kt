/*
 * Fills a dialog action builder with the GROUP_MEMBERS id, icon M and title M.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigM : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.GROUP_MEMBERS)
            setIcon(DialogActionsItemIconM)
            setTitle(DialogActionsItemTitleM)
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
