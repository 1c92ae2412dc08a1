/*
 * Builds a text tip for the neuro feature and adds it directly into the parent ViewGroup, pointing
 * at that parent's first child. canShow depends only on VideoHelper's flag for
 * "tooltip_video_neuro". show marks that same key as shown after the window is added, so both must
 * use the same string. TipTextWindow gets its text view through the lambda that calls
 * buildTextView.
 */
package com.vk.dratavan.ui.tooltip.types

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import colorres.ColorResourceIds
import com.vk.core.extensions.childrenOf
import com.vk.core.extensions.resolveColor
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.Screen
import com.vk.core.extensions.getRectOnScreen
import com.vk.dratavan.IdResources
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import ripple.SectionBackground

class NeuroTooltip(
    private val context: Context,
    private val parent: ViewGroup?
) : Tooltip {

    override val type: TooltipType
        get() = TooltipType.NEURO

    override fun canShow(controller: AutoPlayController?): Boolean {
        return VideoHelper.shouldShowTooltip("tooltip_video_neuro")
    }

    override fun show(onShowListener: DialogInterface.OnShowListener?, onDismissListener: TipTextWindow.DismissListener) {
        // A null parent or a parent with no children ends show before anything is built or marked
        // as shown, so the tooltip can be offered again later.
        val targetView = parent?.childrenOf()?.firstOrNull() ?: return
        val textView = context.resolveColor(ColorResourceIds.tooltipBackground)
        val text = context.getString(StringResources.neuroTooltip)
        val window = TipTextWindow(
            context = context,
            text = text,
            title = null,
            onShowListener = onShowListener,
            bgColor = textView,
            textColor = -0x1,
            onTipTextView = { buildTextView(context) },
            onDismissListener = onDismissListener,
            width = -2
        ).buildView(context, targetView.getRectOnScreen())
        // A spec of 0 is MeasureSpec.UNSPECIFIED, which gives both views their natural sizes for
        // the offset below.
        window.measure(0, 0)
        targetView.measure(0, 0)
        // Shift the background so it lines up with the centre of the anchor view
        val horizontalOffset = (window.measuredWidth - targetView.measuredWidth) / 2
        val background = window.background
        val roundedBg = background as? SectionBackground
        // The shift is applied only for a SectionBackground. For example, a 200 px window over
        // a 120 px anchor gives an offset of 40.
        roundedBg?.offsetHorizontally(horizontalOffset)
        // Added at wrap-content size. parent is known to be non-null here because of the early
        // return at the top of show.
        parent.addView(window, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Marked only after the view is added, so an early return above leaves the flag unset.
        VideoHelper.markTooltipShown("tooltip_video_neuro")
    }

    /**
     * Builds the text view that TipTextWindow uses for the tip text. It carries the tooltipText id
     * so the view can be found by id.
     */
    private fun buildTextView(context: Context): TextView {
        val textView = AppCompatTextView(context)
        textView.id = IdResources.tooltipText
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setTextColor(Color.BLACK)
        textView.applyFont(FontFamily.REGULAR, 14f)
        textView.gravity = Gravity.START
        // Padding is 12 dp left and right and 8 dp top and bottom, converted to pixels by
        // Screen.dp.
        val v = Screen.dp(8)
        val h = Screen.dp(12)
        textView.setPadding(h, v, h, v)
        return textView
    }
}
