/*
 * Inflates its layout into this FrameLayout and exposes the progress bar, icon and label found in
 * it. The bar is drawn with a ProgressDrawable configured here as non-indeterminate, unrounded and
 * 1-unit stroked. progressAnim animates the bar's progress from 0 to 100. It is created but
 * neither configured with a duration nor started here.
 */
package com.vk.dratavan.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.vk.core.drawable.ProgressDrawable
import com.vk.core.util.Screen
import video.quality.DrataVanIds
import dratavan.DrataVanLayouts

class VideoNextView : FrameLayout {

    private val container: View

    val progressBar: ProgressBar

    val icon: ImageView

    val label: TextView

    private val progressDrawable: ProgressDrawable = ProgressDrawable(false)

    /**
     * Drives setProgress through the "progress" property name.
     */
    val progressAnim: ObjectAnimator

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // 12 dp right padding, applied before the children are inflated.
        setPadding(0, 0, Screen.dp(12), 0)
        LayoutInflater.from(context).inflate(DrataVanLayouts.video_next_view, this, true)
        container = findViewById(DrataVanIds.next_container)
        progressBar = findViewById(DrataVanIds.next_progress)
        icon = findViewById(DrataVanIds.next_icon)
        label = findViewById(DrataVanIds.next_label)
        progressDrawable.setColors(0x67FFFFFF, -0xd0d0e)
        progressDrawable.setStrokeWidth(1.0f)
        progressDrawable.setRounded(false)
        progressDrawable.setIndeterminate(false)
        // Replaces the bar's own drawable so that it renders with the one configured above.
        progressBar.progressDrawable = progressDrawable
        progressAnim = ObjectAnimator.ofInt(progressBar, "progress", 0, 100)
    }

    companion object NextViewCompanion
}
