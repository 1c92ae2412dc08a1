package com.vk.core.ui.tracking

import android.app.Dialog

/**
 * Called both for showing and hiding; isShown tells which.
 */
fun interface DialogListener {
    /**
     * Если произошло изменение диалога, то нужно его обработать
     *
     * @param dialog диалог
     * @param isShown является ли диалог показанным (если false, то диалог спрятан)
     */
    fun onDialogChanged(dialog: Dialog, isShown: Boolean)
}
