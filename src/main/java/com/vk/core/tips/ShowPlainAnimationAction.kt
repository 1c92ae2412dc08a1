/*
 * Shows a tip inside a TipAnchorView instead of a dialog window. The anchor view takes the tip
 * background, and TipTextWindow then animates it with the plain properties.
 */
package com.vk.core.tips

internal class ShowPlainAnimationAction(
    private val view: TipAnchorView,
    private val windowBackground: TipDrawable,
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder,
    private val plainAnimation: AnimationProperties,
    private val dismissAction: (reason: Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        view.background = windowBackground
        // State 1 is set before showTip begins, the same order used by ShowTipWithTouchAction and
        // ShowWindowAction.
        tipTextWindow.setState(1)
        // When the visibility animation finishes, DismissAfterPlainShowAction hands the holder to
        // hideTip.
        tipTextWindow.showTip(
            drawable = windowBackground,
            viewHolder = viewHolder,
            animationProperties = plainAnimation,
            postVisibilityAnimAction = DismissAfterPlainShowAction(tipTextWindow, viewHolder, dismissAction)
        )
    }
}
