package com.vk.movika.impl.view.full.tooltip

import android.content.Context
import android.widget.FrameLayout

/**
 * The view of one tooltip that [TooltipOverlay] places over its anchor.
 */
class TooltipView(context: Context) : FrameLayout(context)
