/*
 * Abstract ViewPager2 adapter base that hosts pages as fragments owned by the given fragment;
 * subclasses supply the page count and the pages.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

abstract class PagerAdapterBase(fragment: Fragment) : FragmentStateAdapter(fragment) {
    companion object {
        private fun getPager(adapter: PagerAdapterBase): ViewPager2 {
            throw NullPointerException()
        }
    }
}
