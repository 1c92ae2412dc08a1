/*
 * Finds a view by id and optionally wires its click to the listener; returns null when nothing
 * matches.
 */
package com.vk.extensions

import android.view.View
import androidx.annotation.IdRes

object ViewFinderExtensions {

    @JvmStatic
    @JvmOverloads
    fun <T : View> View.findClickableView(@IdRes id: Int, listener: ((View) -> Unit)? = null): T? {
        return this.findViewById<T>(id)?.apply {
            listener?.let { this.setOnClickListener { listener.invoke(this) } }
        }
    }
}
