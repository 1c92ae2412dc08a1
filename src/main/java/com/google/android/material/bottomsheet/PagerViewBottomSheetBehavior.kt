/*
 * Finds the view a bottom sheet tracks for nested scrolling by walking the view tree depth-first.
 * A ViewPager is searched only through the child whose layout-params position, read by reflection,
 * equals currentItem. Any other group is searched child by child, and the first match wins.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

/**
 * 父类查找可滚动子 View 时无法进入 ViewPager 的当前页，
 * 这里在遍历层级时对 ViewPager 只查找当前显示的页面，
 * 从而同时支持 RecyclerView 和 NestedScrollView。
 */
open class PagerViewBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Holds the reflected field, which is looked up on first use and reused afterwards.
     */
    var positionField: Field? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor() : super()

    override fun findScrollingChild(view: View?): View? {
        return when {
            // A visible RecyclerView, or a NestedScrollView of any visibility, ends the search for
            // its branch.
            view is RecyclerView && view.visibility == View.VISIBLE ->
                view

            view is ViewPager ->
                findScrollingChild(findCurrentPageView(view))

            view is NestedScrollView ->
                view

            view is ViewGroup ->
                (0 until view.childCount).firstNotNullOfOrNull { findScrollingChild(view.getChildAt(it)) }

            else ->
                null
        }
    }

    fun findCurrentPageView(pager: ViewPager): View? {
        // 页码字段不可直接访问, 通过反射读取
        val adapter = pager.adapter ?: return null
        // Without an adapter, pages or attached children there is no current page to search.
        if (adapter.count == 0 || pager.childCount == 0) {
            return null
        }

        if (positionField == null) {
            try {
                positionField = ViewPager.LayoutParams::class.java.getDeclaredField("e")
                positionField?.isAccessible = true
            } catch (e: Exception) {
                // A missing field is thrown as an error, not treated as "no page".
                throw RuntimeException("position field not found")
            }
        }

        val page = pager.currentItem
        val count = pager.childCount
        for (i in 0 until count) {
            val child = pager.getChildAt(i)
            val lp = child.layoutParams as ViewPager.LayoutParams
            // Decor views are skipped, so only page views are matched against currentItem.
            if (!lp.isDecor) {
                try {
                    val field = positionField!!
                    if (field.getInt(lp) == page) {
                        return child
                    }
                } catch (e: Exception) {
                    // A failed read gives up on the whole pager without checking later children.
                    return null
                }
            }
        }
        return null
    }

    companion object
}
