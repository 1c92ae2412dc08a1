/*
 * Configures a dialog action builder with type ActionTypeT, attaching ActionSpecDAIcon and
 * ActionSpecDALabel as its icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecDA : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeT)
        icon(ActionSpecDAIcon)
        label(ActionSpecDALabel)
    }
}
