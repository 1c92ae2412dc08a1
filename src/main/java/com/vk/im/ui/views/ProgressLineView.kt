package com.vk.im.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A thin horizontal line that fills with the progress (0-100).
 */
class ProgressLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
