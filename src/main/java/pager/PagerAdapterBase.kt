package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter as a_2
import androidx.viewpager2.widget.ViewPager2

abstract class PagerAdapterBase(fragment: Fragment) : a_2(fragment) {
    companion object {
        private fun getPager(adapter: PagerAdapterBase): ViewPager2 {
            throw NullPointerException()
        }
    }
}
