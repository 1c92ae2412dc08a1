/*
 * Configures a dialog action builder with type ActionTypeE, attaching ActionSpecLIcon and
 * ActionSpecLLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecL : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeE)
        icon(ActionSpecLIcon)
        label(ActionSpecLLabel)
    }
}
