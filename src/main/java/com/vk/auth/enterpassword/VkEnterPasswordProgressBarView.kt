/*
 * Vertical layout that pairs a label with a progress bar whose fill animates between values.
 * update sets the text, then animates the bar from the last stored value to the new one over 250
 * ms, then tints both the text and the bar with one color. The stored value is the only state, and
 * each animation starts from it.
 */
package com.vk.auth.enterpassword

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import resources.LayoutIds
import resources.ResourceIds
import app.superapp.ui.asContext

open class VkEnterPasswordProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context.asContext(), attrs, defStyleAttr, defStyleAttr) {

    private val textView: TextView
    private val progressBar: ProgressBar
    /**
     * The last target value, not the bar's live value, so a new animation starts where the
     * previous one was headed even if it has not finished.
     */
    private var progress: Int = 0

    init {
        val root: View = LayoutInflater.from(getContext()).inflate(LayoutIds.enterPasswordProgressBarView, this, true)
        orientation = LinearLayout.VERTICAL
        textView = root.findViewById(ResourceIds.progressText)
        progressBar = root.findViewById(ResourceIds.progressBar)
        // The stored value is already 0, so this first call animates from 0 to 0 and shows no
        // movement.
        setProgress(0)
    }

    fun update(text: CharSequence, newProgress: Int, color: Int) {
        setText(text)
        setProgress(newProgress)
        setColor(color)
    }

    fun setProgress(newProgress: Int) {
        // Animates the bar's "progress" property by name, through its setProgress setter.
        ObjectAnimator.ofInt(progressBar, "progress", progress, newProgress)
            .setDuration(250)
            .start()
        progress = newProgress
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    private fun setColor(color: Int) {
        setTextColor(color)
        setProgressColor(color)
    }

    private fun setProgressColor(color: Int) {
        // Tints only the filled part of the bar; the text color is set separately in setColor.
        progressBar.progressTintList = ColorStateList.valueOf(color)
    }

    companion object
}
