package pager

import androidx.viewpager2.adapter.a_2
import androidx.viewpager2.widget.ViewPager2

abstract class PagerAdapterBase : a_2() {
    companion object {
        private fun getPager(adapter: PagerAdapterBase): ViewPager2 {
            throw NullPointerException()
        }
    }
}
