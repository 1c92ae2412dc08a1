/*
 * Configures a dialog action builder with type ActionTypeV, attaching ActionSpecIIcon and
 * ActionSpecILabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecI : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeV)
        icon(ActionSpecIIcon)
        label(ActionSpecILabel)
    }
}
