/*
 * Holds the type and hint text shared by the video tooltips and answers the controller's show
 * check, where canShow returns false whenever hintPending is false.
 */
package com.vk.dratavan.ui.video2.tooltip

import com.vk.bridges.FeatureProviderHolder
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.ui.tooltip.types.Tooltip
import com.vk.dratavan.ui.tooltip.types.TooltipType

abstract class TooltipBase(
    private val tooltipType: TooltipType,
    private val hintText: String,
) : Tooltip {

    /**
     * Starts false, and only a true value makes canShow query the hints service.
     */
    var hintPending: Boolean = false

    override fun canShow(autoPlayController: AutoPlayController?): Boolean {
        if (hintPending) {
            FeatureProviderHolder.service.hints()
            throw NullPointerException()
        }
        return false
    }

    fun getHintText(): String = hintText

    override fun getType(): TooltipType = tooltipType

    companion object
}
