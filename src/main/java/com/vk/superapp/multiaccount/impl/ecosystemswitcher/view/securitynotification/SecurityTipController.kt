/*
 * Shows a tooltip with a message below an anchor view and dismisses it on request. The handle from
 * the last show is kept, so a new showTip or a hideTip dismisses the previous tip.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification

import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.resolveColor
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.Screen
import resources.ThemeAttrs

// Constants
private const val TIP_WIDTH = 220

internal class SecurityTipController {

    private var tipWindow: TipTextWindow.TipDismissCallback? = null

    fun hideTip() {
        tipWindow?.dismiss()
        // Cleared so a second hideTip, or the next showTip, does not dismiss the same tip again.
        tipWindow = null
    }

    fun showTip(context: Context, anchorView: View, message: String) {
        // Dismisses any open tip before the field is replaced below, so calling showTip twice does
        // not leave the first tip on screen.
        tipWindow?.dismiss()

        val actionCallback = TipTextWindow.TipActionCallback { buttonId ->
            onTipAction(buttonId)
        }

        // The title is empty, and the text width is capped at TIP_WIDTH converted from dp to
        // pixels.
        val tipBuilder = TipTextWindow(
            context = context,
            title = "",
            text = message,
            titleColor = context.resolveColor(ThemeAttrs.tipTitleColor),
            actionCallback = actionCallback,
            textColor = context.resolveColor(ThemeAttrs.tipTextColor),
            gravity = Gravity.BOTTOM,
            maxTextWidth = Screen.dp(TIP_WIDTH),
        )

        // The alignment callback reads the anchor's screen rectangle each time it runs, not once
        // at showTip, so the tip uses the anchor's position at that moment.
        tipWindow = tipBuilder.show(
            context,
            right = false,
            onAlignmentResolved = {
                RectF(ViewExtensions.getScreenRect(anchorView))
            }
        )
    }

    companion object {
        private fun onTipAction(buttonId: Int) {
            // Нажатие на подсказку не обрабатывается
        }
    }
}
