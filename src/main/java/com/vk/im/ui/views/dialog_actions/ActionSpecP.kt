/*
 * Configures a dialog action builder with type ActionTypeP, attaching ActionSpecPIcon and
 * ActionSpecPLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecP : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeP)
        icon(ActionSpecPIcon)
        label(ActionSpecPLabel)
    }
}
