package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

/**
 * The time label over the seek bar while rewinding. setTime takes the seek position in
 * milliseconds and shows it as "M:SS" or "H:MM:SS"; a negative value, a distance behind the live
 * edge, keeps its minus sign.
 */
class VideoTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTime(timeMs: Int) {
        val elapsed = DateUtils.formatElapsedTime(abs(timeMs) / 1000L)
        text = if (timeMs < 0) "-$elapsed" else elapsed
    }
}
