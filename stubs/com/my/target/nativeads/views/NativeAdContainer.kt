package com.my.target.nativeads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for the ad SDK's native ad container view (an outside SDK that no registry serves): a
 * plain FrameLayout around the banner's layout.
 */
class NativeAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
