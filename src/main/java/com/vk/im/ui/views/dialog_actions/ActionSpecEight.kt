/*
 * Fills an action builder with IdEight plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecEight {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdEight)
        builder.setIcon { ActionSpecEightIcon.loadIcon(it) }
        builder.setTitle { ActionSpecEightTitle.loadTitle(it) }
    }
}
