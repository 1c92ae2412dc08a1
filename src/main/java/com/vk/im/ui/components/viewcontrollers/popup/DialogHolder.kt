package com.vk.im.ui.components.viewcontrollers.popup

import android.app.Dialog
import android.content.Context

/**
 * Класс, который содержит ссылку на активный в текущий момент диалог.
 */
internal class DialogHolder constructor(private val context: Context, private val handler: PopupHandler) {

    var dialog: Dialog? = null

    /**
     * Clears the reference after dismissing, so a second call finds nothing to dismiss.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun close() = dismiss()
}
