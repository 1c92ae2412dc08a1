package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar above the messenger's search panel.
 */
open class AppBarLayoutWithDrawingOrderCallback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppBarLayout(context, attrs)
