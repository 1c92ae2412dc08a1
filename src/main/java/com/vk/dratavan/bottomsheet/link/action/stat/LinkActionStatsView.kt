/*
 * Shows click, view and click-rate counts for one video in an inflated stats layout, with only the
 * progress child visible at first. createView must run first, because it caches the child views
 * that the callbacks from loadStats later fill. Every update reaches these fields through ?.
 * calls, so calls made before createView change nothing. A result either fills the counters and
 * hides just the progress child, or makes the error message the only visible child.
 */
package com.vk.dratavan.bottomsheet.link.action.stat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.dto.common.VideoFile
import com.vk.extensions.setVisible
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoResConstants
import o80.c_2
import requests.VideoRef
import java.text.NumberFormat
import java.util.Locale

internal class LinkActionStatsView {

    /**
     * The Locale.US percent format multiplies by 100 and appends a percent sign, so a clickRate of
     * 0.25 shows as "25%".
     */
    private val percentFormat: NumberFormat = NumberFormat.getPercentInstance(Locale.US)

    private var primaryCountView: TextView? = null
    private var secondaryCountView: TextView? = null
    private var percentView: TextView? = null
    private var messageView: TextView? = null
    private var buttonGroup: ViewGroup? = null
    private var subscription: c_2? = null

    fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(DrataVanLayouts.linkActionStats, parent, false)
        secondaryCountView = view.findViewById(VideoIdConstants.secondaryCount)
        primaryCountView = view.findViewById(VideoIdConstants.primaryCount)
        percentView = view.findViewById(VideoIdConstants.percent)
        messageView = view.findViewById(VideoIdConstants.message)
        // The root itself is the group whose direct children are toggled; if the root is not a
        // ViewGroup this stays null and visibility is never switched.
        buttonGroup = view as? ViewGroup
        buttonGroup?.showOnly(VideoIdConstants.progress)
        return view
    }

    fun loadStats(videoFile: VideoFile) {
        // Only the first entry of the returned list is used; an empty list shows zeros, and the
        // second lambda shows the error instead of counts.
        subscription = VideoRef(videoFile.ownerId, videoFile.videoId).toUiObservable()
            .F0(
                { stats ->
                    val stat = stats.firstOrNull()
                    if (stat == null) {
                        resetStats()
                    } else {
                        setStats(
                            clicks = stat.clicks,
                            views = stat.views,
                            clickRate = stat.clickRate
                        )
                    }
                },
                { showError() }
            )
    }

    /**
     * Does nothing when loadStats has not been called, since subscription is then still null.
     */
    fun cancel() {
        subscription?.b()
    }

    private fun setStats(clicks: Int, views: Int, clickRate: Float) {
        primaryCountView?.let {
            it.text = clicks.toString()
        }
        secondaryCountView?.let {
            it.text = views.toString()
        }
        percentView?.let {
            it.text = percentFormat.format(clickRate)
        }
        // Makes every direct child visible except the progress one, so the counters appear
        // together with their values.
        buttonGroup?.hideOnly(VideoIdConstants.progress)
    }

    /**
     * An empty result shows "0", "0" and "0%" and still hides the progress child.
     */
    private fun resetStats() {
        // Display default values when empty items returned
        setStats(0, 0, 0f)
    }

    /**
     * Runs only if the message view was found; it then becomes the only visible child, hiding both
     * the progress and the counters.
     */
    private fun showError() {
        messageView?.let { tv ->
            buttonGroup?.showOnly(tv.id)
            tv.setText(VideoResConstants.statsLoadError)
        }
    }

    /**
     * Checks only direct children, not nested views: the child matching id is hidden and every
     * other child is shown.
     */
    private fun ViewGroup.hideOnly(id: Int) {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            child.setVisible(id != child.id)
        }
    }

    /**
     * The reverse of hideOnly: only the direct child with the given id stays visible.
     */
    private fun ViewGroup.showOnly(id: Int) {
        repeat(childCount) { index ->
            val child = getChildAt(index)
            child.setVisible(id == child.id)
        }
    }
}
