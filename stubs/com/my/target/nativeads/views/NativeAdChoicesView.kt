package com.my.target.nativeads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Stand-in for the ad SDK's ad choices mark (an outside SDK that no registry serves): a plain
 * image view.
 */
class NativeAdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs)
