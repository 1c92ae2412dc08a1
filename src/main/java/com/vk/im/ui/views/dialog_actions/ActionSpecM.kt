/*
 * Configures a dialog action builder with type ActionTypeD, attaching ActionSpecMIcon and
 * ActionSpecMLabel as icon and label providers.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

internal object ActionSpecM : (DialogActionsListView.ActionBuilder) -> Unit {
    override fun invoke(builder: DialogActionsListView.ActionBuilder) = with(builder) {
        type(ActionType.ActionTypeD)
        icon(ActionSpecMIcon)
        label(ActionSpecMLabel)
    }
}
