/*
 * Contract for a player tooltip: a type tag, a check against an optional autoplay controller, and
 * a show call that receives show and dismiss listeners.
 */
package com.vk.dratavan.ui.tooltip.types

import android.content.DialogInterface
import com.vk.core.tips.TipTextWindow
import com.vk.dratavan.autoplay.AutoPlayController

interface Tooltip {

    val type: TooltipType

    fun canShow(controller: AutoPlayController?): Boolean

    fun show(onShowListener: DialogInterface.OnShowListener?, onDismissListener: TipTextWindow.DismissListener)
}
