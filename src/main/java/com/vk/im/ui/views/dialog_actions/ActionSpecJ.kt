/*
 * Configures a dialog action builder with type ActionTypeU, attaching ActionSpecJIcon and
 * ActionSpecJLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecJ : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeU)
        icon(ActionSpecJIcon)
        label(ActionSpecJLabel)
    }
}
