package com.vk.im.ui.views.dialog_actions

import actions.ActionItemId

object DialogActionsItemConfigI : Function1<DialogActionsListView.ActionItemBuilder, Unit> {
    
    fun configure(builder: DialogActionsListView.ActionItemBuilder): Unit {
        with(builder) {
            id(ActionItemId.EXPORT_DIALOG)
            // The icon and title objects are passed uncalled; they produce values only when given
            // a Context.
            setIcon(DialogActionsItemIconI)
            setTitle(DialogActionsItemTitleI)
        }
    }

    override fun invoke(builder: DialogActionsListView.ActionItemBuilder) {
        configure(builder)
    }
}
