/*
 * Lists pinch-zoom directions: no zoom, zooming in, or zooming out.
 */
package com.vk.dratavan.api.pinchtozoom

enum class ZoomDirection {
    NONE, IN, OUT
}
