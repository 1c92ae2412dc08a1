/*
 * Tints tabs by passing each tab's i to ColorUtils.applyTint with a null colorRes. There is an
 * optional listener that repeats the tinting.
 */
package com.vk.extensions

import app.theme.ColorUtils
import com.google.android.material.tabs.TabLayout

object TabLayoutExtensions {

    fun TabLayout.initTabs() {
        tintTabs()
    }

    fun TabLayout.initTabsWithListener() {
        tintTabs()
        addOnTabSelectedListener(object : TabLayout.d {
            // Callback a re-tints every tab through initTabs; b and c do nothing.
            override fun a(tab: TabLayout.Tab) = initTabs()
            override fun b(tab: TabLayout.Tab) {}
            override fun c(tab: TabLayout.Tab) {}
        })
    }

    fun TabLayout.tintTabs() {
        for (i in 0 until tabCount) {
            getTabAt(i)?.let {
                ColorUtils.applyTint(it.i, colorRes = null)
            }
        }
    }
}
