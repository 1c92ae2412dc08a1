/*
 * Fills a dialog action builder with the HIDDEN_FILES id, icon J and title J.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigJ : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.HIDDEN_FILES)
            // Icon J draws DesignIcons.hide, the same image as icons K and L.
            setIcon(DialogActionsItemIconJ)
            setTitle(DialogActionsItemTitleJ)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
