/*
 * Sets up the RecyclerView once, when it is built: a LinearLayoutManager, which is vertical by
 * default, plus the fixed-size and nested-scrolling flags from the constructor.
 */
package com.vk.im.ui.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list of items of the messenger screens.
 */
open class BaseItemsView(
    context: Context,
    fixedSize: Boolean,
    nestedScrolling: Boolean,
) : RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(fixedSize)
        isNestedScrollingEnabled = nestedScrolling
    }
}
