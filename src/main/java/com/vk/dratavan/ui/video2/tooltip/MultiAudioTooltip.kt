/*
 * Defines the MULTI_AUDIO tooltip, whose hint text is the id of HintId.INFO_VIDEO_MULTIPLE_VOLUME,
 * and takes its anchor rectangle from a caller lambda that is evaluated only when invoked.
 */
package com.vk.dratavan.ui.video2.tooltip

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import com.vk.bridges.FeatureProviderHolder
import com.vk.core.tips.TipTextWindow
import com.vk.dto.hints.HintId
import com.vk.dratavan.ui.tooltip.types.TooltipType

class MultiAudioTooltip(
    private val context: Context,
    private val anchorRect: () -> Rect,
) : TooltipBase(TooltipType.MULTI_AUDIO, HintId.INFO_VIDEO_MULTIPLE_VOLUME.id) {
    /**
     * The listener and window params are not read here, and the hint text comes from the value
     * stored in TooltipBase.
     */
    override fun show(listener: DialogInterface.OnShowListener?, difWindow: TipTextWindow.Params?) {
        FeatureProviderHolder.service.hints()
        getHintText()
        throw NullPointerException()
    }
}
