/*
 * Fills an action builder with IdSeven plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecSeven {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdSeven)
        builder.setIcon { ActionSpecSevenIcon.loadIcon(it) }
        builder.setTitle { ActionSpecSevenTitle.loadTitle(it) }
    }
}
