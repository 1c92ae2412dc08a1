/*
 * Fills an action builder with IdThree plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecThree {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdThree)
        builder.setIcon { ActionSpecThreeIcon.loadIcon(it) }
        builder.setTitle { ActionSpecThreeTitle.loadTitle(it) }
    }
}
