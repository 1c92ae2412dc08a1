package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The shadow line under a screen's app bar.
 */
class AppBarShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
