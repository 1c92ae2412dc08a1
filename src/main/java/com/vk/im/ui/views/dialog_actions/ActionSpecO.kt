/*
 * Configures a dialog action builder with type ActionTypeI, attaching ActionSpecOIcon and
 * ActionSpecOLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecO : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeI)
        icon(ActionSpecOIcon)
        label(ActionSpecOLabel)
    }
}
