package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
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

    /**
     * Where the sheet sits across the window: the horizontal part of [gravity]; the sheet's
     * behavior places it vertically.
     */
    fun setGravity(gravity: Int) {
        val sheetView = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        (sheetView.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP or (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
            sheetView.layoutParams = it
        }
    }
}
