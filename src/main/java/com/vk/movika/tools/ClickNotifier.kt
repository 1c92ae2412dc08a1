/*
 * Calls onClick on whatever OnClickListener it is invoked with.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.OnClickListener

object ClickNotifier : (OnClickListener) -> Unit {
    override fun invoke(p1: OnClickListener) {
        p1.onClick()
    }
}
