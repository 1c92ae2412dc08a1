/*
 * Gives empty defaults for scroll and selection, so implementers need only override
 * onPageScrollStateChanged.
 */
package app.ui.popup

import androidx.viewpager.widget.ViewPager

interface PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
}
