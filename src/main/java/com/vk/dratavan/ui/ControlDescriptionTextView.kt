/*
 * A centered, styled description label that fades out and becomes gone five seconds after each
 * time it is made visible. Every visibility change cancels any pending hide, so showing it again
 * restarts the countdown, and hiding it stops the fade.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.HandlerCompat
import com.vk.core.util.Screen
import dratavan.StyleIds
import com.vk.core.extensions.fadeOut
import viewkit.setPaddingStart
import viewkit.setPaddingTop
import viewutil.ViewUtils
import java.util.UUID

/**
 * Текст-описание, которое скрывается через [HIDE_TEXT_PERIOD] после показа
 */
class ControlDescriptionTextView(context: Context) : AppCompatTextView(context) {

    companion object {
        private const val TOP_PADDING = 46

        private const val START_PADDING = 12

        private const val HIDE_TEXT_PERIOD = 5000L
    }

    /**
     * A random token for each instance tags the delayed hide, so only this view's callbacks are
     * removed from the shared handler.
     */
    private val viewToken = UUID.randomUUID().toString()

    init {
        gravity = Gravity.CENTER_HORIZONTAL

        setPaddingTop(this, Screen.dp(TOP_PADDING))
        setPaddingStart(this, Screen.dp(START_PADDING))

        ViewUtils.setTextStyle(this, StyleIds.controlDescription)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // With no handler (the view is not attached), nothing is cleared or scheduled.
        handler?.run {
            // Clearing first means a re-show never leaves an older fade pending that could hide
            // the text early.
            removeCallbacksAndMessages(viewToken)
            if (visibility == View.VISIBLE) {
                HandlerCompat.postDelayed(
                    handler,
                    { this@ControlDescriptionTextView.fadeOut(gone = true) },
                    viewToken,
                    HIDE_TEXT_PERIOD
                )
            }
        }
    }
}
