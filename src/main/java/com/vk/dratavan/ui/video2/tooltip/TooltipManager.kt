/*
 * Builds the multi-audio and KZ_SUB tooltips, both anchored to the settings view's rectangle, and
 * decides from three flags when the controller shows them. The availability setters call
 * refreshTooltips only when a value actually changes, but isPlaying is a plain property. Callers
 * must therefore set it before a setter, or call refreshTooltips themselves.
 */
package com.vk.dratavan.ui.video2.tooltip

import com.vk.core.extensions.ViewExtensions
import com.vk.dratavan.ui.tooltip.types.TooltipType
import one.video.controls20.SimpleControlsView
import tooltips.TooltipController

class TooltipManager(
    private val controlsView: SimpleControlsView
) {
    /**
     * The lambda reads the settings rectangle each time it runs, so the anchor follows layout
     * changes.
     */
    val multiAudioTooltip = MultiAudioTooltip(controlsView.context) {
        controlsView.getViewRect(SimpleControlsView.ViewType.SETTINGS)
    }

    val kzSubTooltip = KzSubTooltip(controlsView.context) {
        controlsView.getViewRect(SimpleControlsView.ViewType.SETTINGS)
    }

    private var isMultiAudioAvailable = false
    private var isKzSubAvailable = false

    private val tooltipController = TooltipController(listOf(multiAudioTooltip, kzSubTooltip))

    var info: TooltipsInfo = TooltipsInfo()

    /**
     * Both tooltips are requested together only while playing with both options available. With
     * only multi-audio available, a click on the controls view sets KZ_SUB available, which
     * re-enters this method and takes the first branch.
     */
    fun refreshTooltips() {
        if (isPlaying && isMultiAudioAvailable && isKzSubAvailable) {
            tooltipController.show(listOf(TooltipType.MULTI_AUDIO, TooltipType.KZ_SUB), null)
        } else if (isPlaying && isMultiAudioAvailable) {
            ViewExtensions.setOnClick(controlsView) {
                setKzSubAvailable(true)
            }
        }
    }

    fun setMultiAudioAvailable(available: Boolean) {
        if (isMultiAudioAvailable != available) {
            isMultiAudioAvailable = available
            refreshTooltips()
        }
    }

    fun setKzSubAvailable(available: Boolean) {
        if (isKzSubAvailable != available) {
            isKzSubAvailable = available
            refreshTooltips()
        }
    }

    var isPlaying: Boolean = false
}
