/*
 * Fills an action builder with IdFour plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecFour {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdFour)
        builder.setIcon { ActionSpecFourIcon.loadIcon(it) }
        builder.setTitle { ActionSpecFourTitle.loadTitle(it) }
    }
}
