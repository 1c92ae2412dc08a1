/*
 * Fills a dialog action builder with the NEW_GROUP id, icon E and title E.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigE : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.NEW_GROUP)
            // The icon and title objects are passed uncalled; they produce values only when given
            // a Context.
            setIcon(DialogActionsItemIconE)
            setTitle(DialogActionsItemTitleE)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
