/*
 * Helpers that find a view by id and attach a click listener only when one is given, plus a setter
 * that wraps a lambda as the click listener.
 */
package com.vk.extensions

import android.view.View

public fun <T : View?> View.findViewByIdWithClick(
    id: Int,
    clickListener: ((view: View) -> Unit)? = null
): T {
    val view = findViewById<T>(id)
    clickListener?.run {
        // A missing view yields null and gets no listener; T is not checked here, so a wrong type
        // fails only where the caller uses the result.
        view?.setOnClickListener { clickListener(it) }
    }
    return view
}

/** The view with [id], with [clickListener] set on it when given. */
public fun <T : View> View.findViewWithOptionalClick(id: Int, clickListener: ((view: View) -> Unit)? = null): T =
    findViewByIdWithClick(id, clickListener)

public fun View.setClickAction(action: (view: View) -> Unit) {
    setOnClickListener { action(it) }
}
