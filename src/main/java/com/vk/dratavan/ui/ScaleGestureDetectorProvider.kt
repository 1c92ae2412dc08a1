/*
 * Exposes VideoView.createScaleGestureDetector as a zero-argument function and calls it on every
 * invocation.
 */
package com.vk.dratavan.ui

import android.view.ScaleGestureDetector

class ScaleGestureDetectorProvider(
    private val videoView: VideoView,
) : Function0<ScaleGestureDetector> {

    override fun invoke(): ScaleGestureDetector {
        return videoView.createScaleGestureDetector()
    }
}
