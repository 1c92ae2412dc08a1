/*
 * Declares a factory that builds a VideoOverlay from an Android Context.
 */
package com.vk.dratavan.api.ui

import android.content.Context

interface VideoOverlayFactory {
    fun createOverlay(context: Context): VideoOverlay
}
