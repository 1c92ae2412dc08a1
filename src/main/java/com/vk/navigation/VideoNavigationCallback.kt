package com.vk.navigation

/**
 * Told when a video screen shows and dismisses one of its dialogs, by the dialog's tag.
 */
interface VideoNavigationCallback {

    fun onDialogShown(tag: String)

    fun onDialogDismissed(tag: String)
}
