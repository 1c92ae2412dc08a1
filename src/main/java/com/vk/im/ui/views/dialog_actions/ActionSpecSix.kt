/*
 * Fills an action builder with IdSix plus icon and title lambdas that run only when invoked with a
 * context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecSix {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdSix)
        builder.setIcon { ActionSpecSixIcon.loadIcon(it) }
        builder.setTitle { ActionSpecSixTitle.loadTitle(it) }
    }
}
