/*
 * Parses the second string with Color.parseColor, assigns it to the view's fColor and returns
 * true.
 */
package com.vk.movika.tools

import android.graphics.Color
import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekFColorSetter(private val view: DefaultSeekBarView) : (String, String) -> Boolean {
    override fun invoke(p1: String, p2: String): Boolean {
        // For example, "#FF0000" yields 0xFFFF0000. Unknown strings make parseColor throw
        // IllegalArgumentException.
        view.fColor = Color.parseColor(p2)
        return true
    }
}
