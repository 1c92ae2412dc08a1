package com.vk.core.util

import android.view.View

abstract class DebouncedClickListener(private val action: () -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L

    // A click within 300 ms of the previous one goes to onDoubleClick instead of the action.
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 300) {
           onDoubleClick(v)
        } else {
            action()
        }
        // This is updated after double clicks too, so a rapid series keeps going to onDoubleClick.
        lastClickTime = currentTime
    }

    abstract fun onDoubleClick(v: View)
}
