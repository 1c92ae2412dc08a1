package com.vk.mvi.core.view

import android.view.View
import androidx.annotation.LayoutRes

/**
 * What an MVI screen shows: a ready view, or a layout to inflate.
 */
sealed class ViewContent {
    class ViewInstance(val view: View) : ViewContent()
    class LayoutResource(@LayoutRes val resId: Int) : ViewContent()
}
