package miniapp

import com.vk.core.ui.bottomsheet.ModalBottomSheet

/**
 * Hears that a mini app's sheet has made its dialog, before it is shown.
 */
interface MiniAppSheetCallbacks {
    fun onSheetCreated(sheet: ModalBottomSheet)
}
