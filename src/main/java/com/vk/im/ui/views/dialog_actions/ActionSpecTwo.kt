/*
 * Fills an action builder with IdTwo plus icon and title lambdas that run only when invoked with a
 * context.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecTwo {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdTwo)
        builder.setIcon { ActionSpecTwoIcon.loadIcon(it) }
        builder.setTitle { ActionSpecTwoTitle.loadTitle(it) }
    }
}
