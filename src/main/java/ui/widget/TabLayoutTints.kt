package ui.widget

import com.google.android.material.tabs.TabLayout
import androidx.appcompat.widget.TooltipCompat as TooltipCompatHelper

/**
 * Сброс значений у вью вкладок [TabLayout].
 */
object TabLayoutTints {

    /**
     * Сбрасываем значения у всех вкладок.
     */
    fun applyTabTint(tabLayout: TabLayout) {
        tintTabIcons(tabLayout)
    }

    /**
     * Сбрасываем значения и подвязываем листенер, который повторяет сброс.
     */
    fun addTabTintListener(tabLayout: TabLayout) {
        tintTabIcons(tabLayout)
        // Each call adds another listener. Only a repeats the reset; b and c do nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                applyTabTint(tabLayout)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Сбрасываем значение у вью каждой вкладки.
     */
    fun tintTabIcons(tabLayout: TabLayout) {
        // getTabAt can return null, and such tabs are skipped.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                // Clears the tooltip text of each tab's i.
                TooltipCompatHelper.setTooltipText(tab.view, null)
            }
        }
    }
}
