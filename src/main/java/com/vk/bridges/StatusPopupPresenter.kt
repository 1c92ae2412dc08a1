/*
 * Shows a StatusImagePopup; isDarkTheme defaults to true and all three callbacks default to null.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.status.StatusImagePopup

interface StatusPopupPresenter {
    fun show(context: Context, popup: StatusImagePopup, isDarkTheme: Boolean = true, onPositiveAction: (() -> Unit)? = null, onNegativeAction: (() -> Unit)? = null, onAdShown: ((Boolean) -> Unit)? = null)
}
