/*
 * Fills a dialog action builder with the HIDE_EDIT id, icon L and title L.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigL : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.HIDE_EDIT)
            // Icon L draws DesignIcons.hide, the same image as icons J and K; only the title
            // differs.
            setIcon(DialogActionsItemIconL)
            setTitle(DialogActionsItemTitleL)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
