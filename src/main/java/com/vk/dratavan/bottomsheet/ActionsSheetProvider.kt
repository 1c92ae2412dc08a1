package com.vk.dratavan.bottomsheet

import android.view.View
import com.vk.core.ui.bottomsheet.BottomSheetDialog

/**
 * An actions sheet: [show] builds and shows it ([buildSheet]) and keeps it until it is dismissed;
 * picking a row closes it.
 */
abstract class ActionsSheetProvider {

    var sheet: BottomSheetDialog? = null
        private set

    abstract fun buildSheet(): BottomSheetDialog

    fun show() {
        sheet = buildSheet()
    }

    fun dismissSheet() {
        sheet?.dismiss()
        sheet = null
    }

    /** A row of the sheet was picked. */
    fun handleItemClick(view: View) {
        dismissSheet()
    }
}
