package com.vk.im.ui.views.dialog_actions

/**
 * The notifications item of the dialog actions (DialogActionsItemConfigC); its icon is
 * ActionConfigDC.getIcon.
 */
object ActionConfigDC
