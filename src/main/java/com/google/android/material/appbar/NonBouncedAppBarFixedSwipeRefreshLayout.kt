/*
 * Blocks swipe-to-refresh while a blocked NonBouncedAppBarLayout sits anywhere inside this layout,
 * by reporting that the child can scroll up.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.RecursiveSwipeRefreshLayout

class NonBouncedAppBarFixedSwipeRefreshLayout : RecursiveSwipeRefreshLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first match or null. It runs again on every canChildScrollUp call.
     */
    fun findAppBarLayout(view: View): NonBouncedAppBarLayout? {
        if (view is NonBouncedAppBarLayout) {
            return view
        } else if (view is ViewGroup) {
            for (child in ViewExtensions.childViews(view)) {
                val res = findAppBarLayout(child)
                if (res != null) {
                    return res
                }
            }
        }
        return null
    }

    override fun canChildScrollUp(): Boolean {
        val _abl = findAppBarLayout(this)
        return (super.canChildScrollUp()
                || (_abl != null) && _abl.isBlocked)
    }
}
