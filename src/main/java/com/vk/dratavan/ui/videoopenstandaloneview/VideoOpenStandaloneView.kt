/*
 * A card view, inflated from its own layout, that is shown only when it is bound at position 0,
 * with its texts taken from the feature config of AutoPlayManager. The card and its button pass
 * the config link to the listener and hide the card. The cover hides the card and reports the
 * close time.
 */
package com.vk.dratavan.ui.videoopenstandaloneview

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.vk.core.view.components.button.VkSimpleButton
import com.vk.core.view.components.picture.VkImageSimple
import com.vk.core.view.components.text.VkText
import com.vk.dratavan.autoplay.AutoPlayManager

import standaloneopen.OpenStandaloneListener

import videoresources.LayoutIds
import videoresources.ResourceIds

import viewextensions.bindView

internal class VideoOpenStandaloneView(context: Context) : ConstraintLayout(context) {

    /**
     * Must stay above the bindView properties, because Kotlin runs init blocks and property
     * initializers in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.video_open_standalone, this, true)
    }

    private val titleText = bindView<VkText>(ResourceIds.title)
    private val downloadCountText = bindView<VkText>(ResourceIds.download_count)
    private val ratingText = bindView<VkText>(ResourceIds.rating)
    private val actionButton = bindView<VkSimpleButton>(ResourceIds.action)
    private val coverImage = bindView<VkImageSimple>(ResourceIds.cover)

    /**
     * Stays null unless bind gets position 0, so show, openLink and close report nothing to a
     * listener at any other position.
     */
    private var openListener: OpenStandaloneListener? = null

    fun bind(position: Int) {
        // Hides the card first, so a reused view bound at any nonzero position stays hidden.
        isVisible = false
        if (position == 0) {
            openListener = OpenStandaloneListener(context)
            show(AutoPlayManager.instance.featureConfigs().openStandaloneConfig())
        }
    }

    fun show(config: OpenVkVideoStandaloneConfig) {
        isVisible = true
        titleText.text = config.textTitle
        actionButton.text = config.textButton
        downloadCountText.text = config.textSubtitleDownloadCount
        ratingText.text = config.textSubtitleRating
        coverImage.setOnClickListener { close() }
        // A click on the card and a click on the button both open the link, while a click on the
        // cover only closes the card.
        setOnClickListener { openLink(config) }
        actionButton.setOnClickListener { openLink(config) }
        // The time is SystemClock.elapsedRealtime, in milliseconds since boot. This clock keeps
        // counting through sleep and is not wall-clock time.
        openListener?.onShow(SystemClock.elapsedRealtime())
    }

    private fun openLink(config: OpenVkVideoStandaloneConfig) {
        openListener?.open(config.link)
        isVisible = false
    }

    private fun close() {
        isVisible = false
        openListener?.onClose(SystemClock.elapsedRealtime())
    }

    companion object
}
