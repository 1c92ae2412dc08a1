/*
 * Removes the tooltip text from the view of each current tab in a TabLayout. resetTabIconsOnSelect
 * does this at once and again on each tab selection, so tabs added later are covered once a
 * selection happens.
 */
package com.vk.extensions

import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.tabs.TabLayout

public fun TabLayout.resetTabIcons() {
    clearTabIconTints()
}

public fun TabLayout.resetTabIconsOnSelect() {
    clearTabIconTints()
    // Each call adds another listener, and nothing here removes it.
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            resetTabIcons()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
}

private fun TabLayout.clearTabIconTints() {
    for (i in 0 until tabCount) {
        getTabAt(i)?.run {
            TooltipCompat.setTooltipText(view, null)
        }
    }
}
