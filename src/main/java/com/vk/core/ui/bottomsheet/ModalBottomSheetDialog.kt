package com.vk.core.ui.bottomsheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog as MaterialBottomSheetDialog

/**
 * The dialog of a [ModalBottomSheet]: [refresh] places the sheet again after its content changed.
 */
class ModalBottomSheetDialog(
    context: Context,
    theme: Int,
    private val sheet: ModalBottomSheet,
) : MaterialBottomSheetDialog(context, theme) {

    fun refresh() = sheet.applyOffsets(this)
}
