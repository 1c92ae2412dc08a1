/*
 * Overlay contract whose callback, visibility and control toggles default to no-ops.
 */
package com.vk.dratavan.api.ui

interface VideoOverlay {
    fun setCallback(callback: () -> Unit) = Unit
    fun setVisible(visible: Boolean) = Unit
    fun setControlsEnabled(enabled: Boolean) = Unit
}
