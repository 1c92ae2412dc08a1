/*
 * A ViewPager-driven tab strip that, whenever a new adapter is attached, pads each page tab and
 * then creates a 48dp settings icon tab whose click calls onSettingsClick. Page scroll callbacks
 * record the current position and the fractional offset. scrollTo uses them to place the current
 * tab instead of using the requested x. setupWithViewPager passes this layout to the pager's c
 * before the base setup call and to its b after it.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import catalog.R
import com.vk.core.util.Screen
import com.vk.core.view.VKTabLayout
import theme.ThemeHelper
import ui.setPaddingEnd
import ui.setPaddingStart

class CommunityCatalogTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VKTabLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private var pageOffset: Float = 0f
    private var currentPosition: Int = 0
    var startOffset: Int = Screen.dp(56)

    var onSettingsClick: (() -> Unit)? = null
    private fun onSettingsIconClick(view: View) {
        onSettingsClick?.invoke()
    }

    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?
    ) {
        // When the adapter is removed (null), the tabs stay unchanged.
        if (newAdapter != null) {
            // Counted before the settings tab is created, so only the page tabs get the 16dp side
            // padding.
            val count = tabCount

            for (j in 0 until count) {
                val tab = getTabAt(j)
                if (tab != null) {
                    tab.view.setPaddingEnd(Screen.dp(16))
                    tab.view.setPaddingStart(Screen.dp(16))
                }
            }

            val settingsTab = newTab()
            val settings = ImageView(context)
            settings.setImageDrawable(ThemeHelper.getTintedDrawable(R.drawable.ic_catalog_settings, R.color.catalog_settings_icon))
            settings.layoutParams = LinearLayout.LayoutParams(Screen.dp(48), Screen.dp(48))
            settings.scaleType = ImageView.ScaleType.CENTER
            settings.background =
                ThemeHelper.getDrawable(R.color.catalog_settings_background)
            settings.setOnClickListener { onSettingsIconClick(it) }
            settingsTab.setCustomView(settings)
            // Zero padding keeps the 48dp icon from being inset inside its tab.
            settingsTab.view.setPaddingEnd(0)
            settingsTab.view.setPaddingStart(0)

            settingsTab.let { i(it) }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Kept for scrollTo: position is the left page and positionOffset runs from 0 to 1 toward
        // the next page.
        pageOffset = positionOffset
        currentPosition = position
    }

    // Keeps the tab of the current page startOffset pixels from the left edge
    override fun scrollTo(x: Int, y: Int) {
        val layout = getChildAt(0) as? ViewGroup
        if (layout != null) {
            val currentTab: View? = layout.getChildAt(this.currentPosition)
            val currentTabWidth = currentTab?.width ?: 0
            // Example: a tab at left 200 with width 100, pageOffset 0.5 and startOffset 168 (56dp
            // at density 3) gives 200 + 50 − 168 = 82.
            val scrollPosition = ((currentTab?.left ?: 0) + (this.pageOffset * currentTabWidth) - this.startOffset).toInt()
            super.scrollTo(scrollPosition, y)
        } else {
            // Without a tab strip child, the requested x is used as given.
            super.scrollTo(x, y)
        }
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        viewPager?.c(this)
        super.setupWithViewPager(viewPager)
        viewPager?.b(this)
    }

    /**
     * Only the scroll offsets matter here, so selection and scroll-state changes are ignored.
     */
    override fun onPageSelected(index: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
