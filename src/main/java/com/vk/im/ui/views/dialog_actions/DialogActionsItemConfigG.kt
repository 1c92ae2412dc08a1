/*
 * Fills a dialog action builder with the SECRET_SESSIONS id, icon G and title G.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigG : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.SECRET_SESSIONS)
            // Icon G loads through AppCompatResources, unlike most icons here, but is passed in
            // the same way.
            setIcon(DialogActionsItemIconG)
            setTitle(DialogActionsItemTitleG)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
