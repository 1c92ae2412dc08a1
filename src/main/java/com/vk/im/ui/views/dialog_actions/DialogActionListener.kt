/*
 * Callback that receives the ActionKinds value of a triggered dialog action.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds

interface DialogActionListener {
    fun onAction(action: ActionKinds)
}
