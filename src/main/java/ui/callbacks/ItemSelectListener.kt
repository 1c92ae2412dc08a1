package ui.callbacks

import com.vk.core.ui.bottomsheet.ModalBottomSheet

/**
 * Gets the sheet its builder made, before the sheet is shown.
 */
interface ItemSelectListener {
    fun onItemSelected(item: ModalBottomSheet)
}
