/*
 * Fills an action builder with IdNine plus icon and title lambdas, which only run when something
 * invokes them with a context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecNine {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdNine)
        builder.setIcon { ActionSpecNineIcon.loadIcon(it) }
        builder.setTitle { ActionSpecNineTitle.loadTitle(it) }
    }
}
