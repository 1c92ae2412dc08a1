package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet

/**
 * App bar that can be blocked: while [isBlocked], NonBouncedAppBarFixedSwipeRefreshLayout takes
 * it as a child that can still scroll up and starts no refresh.
 */
open class NonBouncedAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    var isBlocked = false
}
