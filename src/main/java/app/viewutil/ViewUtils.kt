/*
 * View helpers for resizing, padding, and finding a child with an optional click listener.
 */
package app.viewutil

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

val TEMP_RECT = Rect()

inline fun setLayoutHeight(view: View, height: Int) {
    setLayoutSize(view, view.layoutParams.width, height)
}

fun setLayoutSize(view: View, width: Int, height: Int) {
    view.layoutParams?.let { params ->
        if (width != params.width || height != params.height) {
            params.width = width
            params.height = height
            view.layoutParams = params
        }
    }
}

/**
 * Any side left out keeps its current padding, so setPaddings(v, top = 8) changes only the top.
 */
fun setPaddings(
    view: View,
    left: Int = view.paddingLeft,
    top: Int = view.paddingTop,
    right: Int = view.paddingRight,
    bottom: Int = view.paddingBottom
) = view.setPadding(left, top, right, bottom)

fun <T: View> findClickableView(view: View, @IdRes id: Int, listener: ((View) -> Unit)? = null): T? {
    return view.findViewById<T?>(id)?.let {
        listener?.let { c -> it.setOnClickListener { c(it) } }
        it
    }
}
