/*
 * Builds a VideoOverlay for a given Android context.
 */
package com.vk.dratavan.api.ui

import android.content.Context

interface VideoViewFactory {
    fun createView(context: Context): VideoOverlay
}
