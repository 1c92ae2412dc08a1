/*
 * A promo view that inflates its layout and, while it is built, looks up the close button and the
 * action container and gives each one a click listener. setText fills the promo text and makes the
 * view visible, and dismiss hides it again.
 */
package com.vk.dratavan.ui.vkvideopopup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import feedpromo.VkVideoFeedButtonPromoCallback

import videoresources.LayoutIds
import videoresources.ResourceIds

internal class VkVideoFeedButtonPromoView(
    context: Context,
    vkVideoFeedButtonPromoCallback: VkVideoFeedButtonPromoCallback? = null
) : FrameLayout(context) {

    /**
     * These are nullable because bindViews assigns them after inflation, and findViewById returns
     * null for an id the layout lacks.
     */
    private var closeButton: View? = null
    private var actionContainer: LinearLayout? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.video_feed_button_view, this, true)
        bindViews()
    }

    private fun bindViews() {
        closeButton = findViewById(ResourceIds.close)
        actionContainer = findViewById(ResourceIds.action_container)
        closeButton?.setOnClickListener {
            // TODO: log close btn
        }
        actionContainer?.setOnClickListener {
            // TODO: log action
        }
    }

    fun setText(text: String) {
        // Looks up the text view again on each call, so a repeated call only replaces the text.
        findViewById<TextView>(ResourceIds.promo_text).text = text
        isVisible = true
    }

    fun dismiss() {
        isVisible = false
    }
}
