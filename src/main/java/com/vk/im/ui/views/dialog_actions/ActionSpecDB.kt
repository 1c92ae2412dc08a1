/*
 * Configures a dialog action builder with type ActionTypeZ, attaching ActionSpecDBIcon and
 * ActionSpecDBLabel as its icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecDB : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeZ)
        icon(ActionSpecDBIcon)
        label(ActionSpecDBLabel)
    }
}
