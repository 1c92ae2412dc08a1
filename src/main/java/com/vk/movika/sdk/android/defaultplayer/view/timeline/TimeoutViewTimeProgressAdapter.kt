/*
 * Drives a TimeoutView as a ProgressTimeline by keeping a paused percent between 0 and 100. run
 * animates from that percent to 100, over the share of the duration that is left.
 */
package com.vk.movika.sdk.android.defaultplayer.view.timeline

import com.vk.movika.sdk.android.defaultplayer.interactive.timeline.ProgressTimeline
import com.vk.movika.sdk.utils.logD

class TimeoutViewTimeProgressAdapter(private val timeoutView: TimeoutView) :
    ProgressTimeline {

    private var duration: Long = 1000L
    private var percent: Float = 0f
    private var isRun: Boolean = false

    override fun isRun(): Boolean = isRun

    override fun getDuration(): Long = duration

    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun run() {
        isRun = true
        // For example, with percent 40 and a duration of 1000, 60 percent remains and the
        // animation lasts 600 ms.
        val percentageToComplete = (100f - percent)
        val durationToComplete = duration.toFloat() * percentageToComplete / 100f
        timeoutView.startAnimation(
            duration = durationToComplete.toLong(),
            percent, 100f
        ) {
            isRun = false
        }
    }

    override fun pause() {
        // The view's current percent is read before stopping and written back afterwards, so the
        // display freezes there and the next run resumes from that point.
        this.percent = timeoutView.percent
        timeoutView.stopAnimation()
        timeoutView.percent = percent
    }

    override fun stop() {
        timeoutView.stopAnimation()
        percent = 0f
    }

    override fun getProgress(): Float {
        return timeoutView.percent / 100f
    }

    override fun setProgress(progress: Float) {
        logD { "setProgress: $progress" }
        // Progress from 0 to 1 maps to a percent from 0 to 100, so 0.25 becomes 25. getProgress
        // divides by 100 to reverse this.
        this.percent = progress * 100f
        timeoutView.percent = percent
    }
}
