package com.vk.core.extensions

import android.view.View

/**
 * True while the view is not shown (INVISIBLE or GONE).
 */
fun View.isHidden(): Boolean = visibility != View.VISIBLE
