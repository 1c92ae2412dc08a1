package com.vk.tv.ui.infodialog

/**
 * Implemented by a screen that opens an info dialog and wants to hear about its buttons.
 */
interface TvInfoDialogListener {
    /**
     * The secondary button of the dialog shown with [tag] was clicked.
     */
    fun onSecondaryButtonClick(tag: String)

    /**
     * The primary button of a [TvInfoFragment] was clicked; nothing by default.
     */
    fun onOpenLink() {}

    /**
     * The secondary button of a [TvInfoFragment] was clicked, which every caller shows under its
     * class name as tag.
     */
    fun onShare() = onSecondaryButtonClick(TvInfoFragment::class.java.simpleName)
}
