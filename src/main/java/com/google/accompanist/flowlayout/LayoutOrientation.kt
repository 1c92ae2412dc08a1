package com.google.accompanist.flowlayout

/**
 * Indicates the orientation of a layout - horizontal or vertical.
 */
internal enum class LayoutOrientation {
    Horizontal,
    Vertical
}
