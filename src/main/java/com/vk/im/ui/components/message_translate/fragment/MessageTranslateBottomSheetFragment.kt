package com.vk.im.ui.components.message_translate.fragment

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet a message translation opens in; isDismissing turns true once it starts to close.
 */
class MessageTranslateBottomSheetFragment : BottomSheetDialogFragment() {
    var isDismissing = false
        private set

    override fun onDismiss(dialog: DialogInterface) {
        isDismissing = true
        super.onDismiss(dialog)
    }
}
