package com.vk.tv.features.search.main.presentation.utils

import android.os.SystemClock
import android.view.View
import com.vk.core.ui.measuring.UiMeasuringScreen
import com.vk.log.L
import measuring.UiMeasuring

/**
 * Measures the search screen's start: the clock starts when the screen is created, each later
 * stage (attach, feature, content, first rendered state) is logged with the time since then, and
 * the time to the first laid-out view goes through UiMeasuring. Leaving the screen stops it.
 */
class TvSearchPerformanceMeasureDelegate {

    private val helper = UiMeasuring.create(UiMeasuringScreen.TV_SEARCH).build()
    private var startMs = 0L
    private var isStopped = false
    private var isRendered = false

    fun onScreenCreated() {
        startMs = SystemClock.elapsedRealtime()
        helper.init()
    }

    fun onScreenAttached() = log("attached")

    fun onFeatureRequested() = log("feature")

    fun onContentCreated(view: View) {
        log("content")
        if (!isStopped) helper.onFragmentViewCreated(view)
    }

    /** Only the first rendered state counts. */
    fun onStateRendered() {
        if (isRendered) return
        isRendered = true
        log("rendered")
    }

    fun onScreenLeft() {
        isStopped = true
    }

    private fun log(stage: String) {
        if (isStopped) return
        L.d("TvSearchPerformance", stage, SystemClock.elapsedRealtime() - startMs)
    }
}
