package shopcarousel

import androidx.viewpager.widget.ViewPager

/**
 * Page change listener that cares only about the selected page.
 */
interface ProductPageSelectionListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
