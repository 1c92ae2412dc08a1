package com.vk.pin.views.dots

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of PIN dots; each dot shows one [DotState].
 */
open class PinDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class DotState {
        Idle,
        Error,
        Success,
    }
}
