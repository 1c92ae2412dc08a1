/*
 * Fills a dialog action builder with the ADD_TO_HOME_SCREEN id, icon D and title D.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigD : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.ADD_TO_HOME_SCREEN)
            // The icon and title objects are passed uncalled; they produce values only when given
            // a Context.
            setIcon(DialogActionsItemIconD)
            setTitle(DialogActionsItemTitleD)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
