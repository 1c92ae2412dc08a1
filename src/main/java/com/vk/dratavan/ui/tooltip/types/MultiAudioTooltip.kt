/*
 * Tooltip of type MULTI_AUDIO, tied to the descendant of anchorView tagged "settings". The hints
 * service is consulted for the INFO_VIDEO_MULTIPLE_VOLUME id, both in canShow and in the delayed
 * work from show.
 */
package com.vk.dratavan.ui.tooltip.types

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.vk.bridges.FeatureProviderHolder
import com.vk.core.tips.TipTextWindow
import com.vk.dto.hints.HintId
import com.vk.extensions.runDelayed
import com.vk.dratavan.autoplay.AutoPlayController

class MultiAudioTooltip(
    private val context: Context,
    private val anchorView: View
) : Tooltip {

    override val type: TooltipType
        get() = TooltipType.MULTI_AUDIO

    override fun canShow(controller: AutoPlayController?): Boolean {
        // With no controller, or a controller with no player, the tooltip counts as not showable.
        if (controller != null && controller.player != null) {
            FeatureProviderHolder.getService().getHints()
            HintId.INFO_VIDEO_MULTIPLE_VOLUME.getId()
            throw NullPointerException()
        }
        return false
    }

    override fun show(onShowListener: DialogInterface.OnShowListener?, onDismissListener: TipTextWindow.DismissListener) {
        // If anchorView has no descendant tagged "settings", show returns at once without
        // scheduling anything, so neither listener fires.
        val anchor = anchorView.findViewWithTag<View>("settings") ?: return
        anchor.runDelayed {
            FeatureProviderHolder.getService().getHints()
            HintId.INFO_VIDEO_MULTIPLE_VOLUME.getId()
            throw NullPointerException()
        }
    }
}
