package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The duration label over a video thumbnail: shows the text its binder sets (the length, the time
 * left, or a live / upcoming mark) on the background the binder picks.
 */
class DurationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
