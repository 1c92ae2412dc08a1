/*
 * Configures a dialog action builder with type ActionTypeB0, attaching ActionSpecKIcon and
 * ActionSpecKLabel as its icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecK : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeB0)
        icon(ActionSpecKIcon)
        label(ActionSpecKLabel)
    }
}
