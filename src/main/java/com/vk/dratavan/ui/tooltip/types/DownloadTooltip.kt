/*
 * Download tooltip shown through the player overlay. It can show only when an overlay was given,
 * that overlay is visible, and VideoHelper allows the "tooltip_video_downloads" key. Showing
 * passes both listeners to the overlay's tip window, and a null overlay makes show do nothing.
 */
package com.vk.dratavan.ui.tooltip.types

import android.content.DialogInterface
import com.vk.core.tips.TipTextWindow
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.api.ui.VideoPlayerOverlay
import com.vk.dratavan.autoplay.AutoPlayController

class DownloadTooltip(
    private val tipWindow: VideoPlayerOverlay?,
): Tooltip {

    override val type: TooltipType
        get() = TooltipType.DOWNLOAD

    override fun canShow(controller: AutoPlayController?): Boolean {
        return tipWindow != null
                && tipWindow.isVisible
                && VideoHelper.shouldShowTooltip("tooltip_video_downloads")
    }

    override fun show(onShowListener: DialogInterface.OnShowListener?, onDismissListener: TipTextWindow.DismissListener) {
        tipWindow?.showTipWindow(onShowListener, onDismissListener)
    }
}
