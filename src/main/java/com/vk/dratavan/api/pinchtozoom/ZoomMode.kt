/*
 * Lists pinch gesture states: idle, dragging, or zooming in.
 */
package com.vk.dratavan.api.pinchtozoom

enum class ZoomMode {
    NONE, DRAG, ZOOM
}
