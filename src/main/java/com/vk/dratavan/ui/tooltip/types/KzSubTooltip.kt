/*
 * Checks the hints store for whether the INFO_VIDEO_KAZ_LANG hint should still appear, and shows
 * that hint as a tooltip on the anchor's child view tagged settings.
 */
package com.vk.dratavan.ui.tooltip.types

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.vk.bridges.HintsBridge
import com.vk.core.tips.TipTextWindow
import com.vk.dto.hints.HintId
import com.vk.extensions.postWithDelay
import com.vk.dratavan.autoplay.VideoAutoPlayer

class KzSubTooltip(
    private val context: Context,
    private val anchorView: View
) : Tooltip {

    override val type: TooltipType get() = TooltipType.KZ_SUB
    companion object

    /**
     * The autoPlayer argument is ignored, so availability depends only on the hint id.
     */
    override fun isAvailable(autoPlayer: VideoAutoPlayer?): Boolean {
        return HintsBridge.instance().hints().shouldShow(HintId.INFO_VIDEO_KAZ_LANG.id)
    }

    override fun show(listener: DialogInterface.OnShowListener?, dismissListener: TipTextWindow.OnDismissListener?) {
        val btn = anchorView.findViewWithTag<View>("settings")
        // If no view tagged settings exists, btn is null, no tooltip is shown and neither listener
        // fires.
        btn?.postWithDelay {
            HintsBridge.instance().hints().showTooltip(it, HintId.INFO_VIDEO_KAZ_LANG.id, listener, dismissListener)
        }
    }
}
