package com.vk.tv.ui.infodialog

/**
 * Implemented by a screen that opens an info dialog and wants to hear about its buttons.
 */
interface TvInfoDialogListener {
    /**
     * The secondary button of the dialog shown with [tag] was clicked.
     */
    fun onSecondaryButtonClick(tag: String)
}
