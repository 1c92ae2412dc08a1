/*
 * Container view holding a tab strip and a view pager, which acts as a nested scroll target.
 * Construction inflates the tabs layout into this view and then looks up its children. The refresh
 * callback and the scroll-change callback both route to refreshTabs.
 */
package com.vk.im.ui.components.chat_profile.tabs

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.vk.core.view.VKTabLayout
import com.vk.im.ui.views.nested_recyclerview.NestedVerticalRecyclerViewContainer.NestedScrollTarget
import app.im.ui.IdRes
import app.im.ui.LayoutIds
import viewext.inflateView

class ChatProfileTabsContainerLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), NestedScrollTarget {

    val tabBounds = Rect()
    lateinit var viewPager: ViewPager2

    init {
        // Inflates the tabs layout and attaches it to this view
        inflateView(this, LayoutIds.profileTabsContainer, true)

        val tabs: VKTabLayout = findViewById(IdRes.profileTabsTabLayout)
        // Assigned right after inflation inside init, so this lateinit field is set by the time
        // the constructor returns.
        viewPager = findViewById(IdRes.profileTabsViewpager)
    }

    override fun isScrolledToTop(): Boolean {
        // True only while this view's top edge sits exactly at its parent's top, with no offset.
        return top == 0
    }

    override fun onRefresh() {
        refreshTabs()
    }

    override fun onNestedPreScroll(dx: Int, dy: Int, consumed: IntArray) {}

    override fun onScrollChanged() {
        refreshTabs()
    }

    fun refreshTabs() {}
}
