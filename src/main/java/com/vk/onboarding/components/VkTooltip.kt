package com.vk.onboarding.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Options of an onboarding tooltip: the marker's style and size, and where its balloon stands
 * and leans.
 */
object VkTooltip {

    enum class MarkerStyle { Style1, Style2, Style3, Style4, Style5, Style6 }

    /** Marker size; [dp] is its side. */
    enum class MarkerSize(val dp: Dp) {
        Size48(48.dp),
        Size56(56.dp),
        Size64(64.dp),
        Size72(72.dp),
        Size96(96.dp),
    }

    enum class BalloonPosition { Top, TopLeft, TopRight, Bottom, BottomLeft, BottomRight }

    enum class BalloonTilt { Left, Right }
}
