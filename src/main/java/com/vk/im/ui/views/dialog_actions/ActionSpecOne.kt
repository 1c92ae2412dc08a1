/*
 * Fills an action builder with IdOne plus deferred icon and title lambdas; ActionGroupBuilder adds
 * this spec last.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

internal object ActionSpecOne {
    fun configure(builder: DialogActionsListView.ActionBuilder) {
        builder.setId(DialogActionIds.IdOne)
        builder.setIcon { ActionSpecOneIcon.loadIcon(it) }
        builder.setTitle { ActionSpecOneTitle.loadTitle(it) }
    }
}
