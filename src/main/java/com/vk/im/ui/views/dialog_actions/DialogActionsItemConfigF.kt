/*
 * Fills a dialog action builder with the MESSAGES_SELECT id, icon F and title F.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigF : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.MESSAGES_SELECT)
            // Icon F loads through AppCompatResources, unlike most icons here, but is passed in
            // the same way.
            setIcon(DialogActionsItemIconF)
            setTitle(DialogActionsItemTitleF)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
