package com.pnikosis.materialishprogress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Stand-in for the materialish-progress library's spinning wheel (no registry serves it): an
 * indeterminate platform progress bar; callers only show and hide it.
 */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
