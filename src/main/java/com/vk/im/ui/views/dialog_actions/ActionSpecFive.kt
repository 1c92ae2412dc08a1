/*
 * Fills an action builder with IdFive plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecFive {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdFive)
        builder.setIcon { ActionSpecFiveIcon.loadIcon(it) }
        builder.setTitle { ActionSpecFiveTitle.loadTitle(it) }
    }
}
