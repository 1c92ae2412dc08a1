/*
 * Image view showing the cast icon, tinted with the cast icon color and centered without scaling.
 * It has the same members as the cast route button: viewContext returns its context and view
 * returns itself. presenter is always null, and pause, resume, release and setPresenter do
 * nothing.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.getTintedDrawable
import com.vk.dratavan.VideoDrawables
import resources.ColorResourceIds

class VkCastView(context: Context) : AppCompatImageView(context) {
    init {
        setImageDrawable(getTintedDrawable(context, VideoDrawables.castIcon, ColorResourceIds.castIconTint))
        scaleType = ImageView.ScaleType.CENTER
    }

    val viewContext: Context get() = context

    val presenter: Any? get() = null

    val view: View get() = this

    fun pause() = Unit

    fun resume() = Unit

    fun release() = Unit

    fun setPresenter(presenter: Any?) = Unit
}
