/*
 * Lays out at most one of two inflated panels, data or progress, centered in the space above a
 * bottom view that is pinned to the bottom edge. Visibility picks the panel: the data container
 * wins when both are visible, and neither is measured or positioned when both are hidden.
 * onMeasure measures the bottom view first because both measuring and layout subtract its height
 * from the available area.
 */
package com.vk.im.ui.views.call_invite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.im.ui.LayoutIds
import com.vk.core.util.Screen
import uiutils.setPaddingEnd
import uiutils.setPaddingStart
import androidx.core.view.isVisible

internal class AnonymCallJoinContainerChildView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, set, defStyleAttr) {
    /**
     * Extra space counted above and below the content, and only when the height spec is
     * UNSPECIFIED.
     */
    private val spacing = Screen.dp(38)

    val dataContainer: View
    val progressContainer: View
    val bottomView: View

    init {
        dataContainer = LayoutInflater.from(context).inflate(LayoutIds.anonym_call_join_data, this, false).apply {
            setPaddingStart(Screen.dp(24))
            setPaddingEnd(Screen.dp(24))
            addView(this)
        }

        progressContainer = LayoutInflater.from(context).inflate(LayoutIds.anonym_call_join_progress, this, false).apply {
            setPaddingStart(Screen.dp(24))
            setPaddingEnd(Screen.dp(24))
            addView(this)
        }

        bottomView = LayoutInflater.from(context).inflate(LayoutIds.anonym_call_join_bottom, this, false).apply {
            addView(this)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (dataContainer.isVisible) {
            val x = (measuredWidth - dataContainer.measuredWidth) / 2
            // Centers vertically in the height left above the bottom view; e.g. 800 tall, bottom
            // 200, content 300 gives y = (800 - 200 - 300) / 2 = 150.
            val y = (measuredHeight - bottomView.measuredHeight - dataContainer.measuredHeight) / 2

            dataContainer.layout(
                x,
                y,
                x + dataContainer.measuredWidth,
                y + dataContainer.measuredHeight
            )
        } else if (progressContainer.isVisible) {
            val x = (measuredWidth - progressContainer.measuredWidth) / 2
            val y = (measuredHeight - bottomView.measuredHeight - progressContainer.measuredHeight) / 2

            progressContainer.layout(
                x,
                y,
                x + progressContainer.measuredWidth,
                y + progressContainer.measuredHeight
            )
        }

        // The bottom view is laid out on every pass, at its measured width from the left edge and
        // flush with the bottom, whether or not a panel shows.
        bottomView.layout(
            0,
            measuredHeight - bottomView.measuredHeight,
            bottomView.measuredWidth,
            measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(bottomView, widthMeasureSpec, heightMeasureSpec)

        val contentHeight =
            when {
                dataContainer.isVisible -> {
                    measureChild(dataContainer, widthMeasureSpec, heightMeasureSpec)
                    dataContainer.measuredHeight
                }
                progressContainer.isVisible -> {
                    measureChild(progressContainer, widthMeasureSpec, heightMeasureSpec)
                    progressContainer.measuredHeight
                }
                else ->
                    0
            }

        val h = MeasureSpec.getSize(heightMeasureSpec)
        val height =
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                contentHeight + spacing * 2 + bottomView.measuredHeight
            } else {
                h
            }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
