package ui.callbacks

import com.vk.core.ui.bottomsheet.BottomSheetDialog

/** Callback receiving a bottom sheet. */
interface SheetListener {
    /**
     * Receives the dialog itself rather than a selected value or index.
     */
    fun onSheetItemSelected(item: BottomSheetDialog)
}
