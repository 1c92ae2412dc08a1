package com.vk.core.extensions

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

/** Runs [block] on click, ignoring clicks that come within [intervalMs] of the last one it ran. */
fun View.setGuardedClick(intervalMs: Long = 400L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= intervalMs) {
            last = now
            block(it)
        }
    }
}

/** The direct children of this group, in order. */
fun ViewGroup.childrenOf(): List<View> = List(childCount) { getChildAt(it) }
