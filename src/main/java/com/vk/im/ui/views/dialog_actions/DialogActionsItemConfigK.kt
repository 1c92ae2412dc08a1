/*
 * Fills a dialog action builder with the HIDDEN_MESSAGES id, icon K and title K.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigK : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.HIDDEN_MESSAGES)
            // Icon K draws DesignIcons.hide, the same image as icons J and L; only the title
            // differs.
            setIcon(DialogActionsItemIconK)
            setTitle(DialogActionsItemTitleK)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
