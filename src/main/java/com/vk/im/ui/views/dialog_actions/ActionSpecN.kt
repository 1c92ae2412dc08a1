/*
 * Configures a dialog action builder with type ActionTypeF, attaching ActionSpecNIcon and
 * ActionSpecNLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecN : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeF)
        icon(ActionSpecNIcon)
        label(ActionSpecNLabel)
    }
}
