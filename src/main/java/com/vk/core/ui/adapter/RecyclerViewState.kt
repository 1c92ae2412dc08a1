/*
 * Four states telling which directions a list can still scroll.
 */
package com.vk.core.ui.adapter

enum class RecyclerViewState {
    CAN_SCROLL_TOP,
    CAN_SCROLL_BOTTOM,
    CAN_SCROLL_BOTH,
    CANT_SCROLL
}
