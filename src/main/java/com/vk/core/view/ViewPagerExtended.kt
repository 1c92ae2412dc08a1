/*
 * Extends ViewPager with a per-page swipe gate and a back-navigation history of selected pages.
 * Every touch event first asks pagingEnabled with the current item, and a false answer stops both
 * interception and touch handling. When the XML attribute turns history on, a page-change listener
 * keeps navHistory as a stack of distinct positions with the latest on top, seeded with page 0.
 * onBackPressed pops that stack and jumps back. The flag and the stack survive state saving
 * through SavedState, which writes and reads its fields in a fixed order.
 */
package com.vk.core.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import java.util.Stack
import styleables.ViewPagerExtendedAttrs

/**
 * ViewPager with extended features:
 *  - disable swipe when paging disabled
 *  - navigation history support for back presses
 */
class ViewPagerExtended @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Holds page positions bottom to top; after construction with history on it has at least one
     * entry, which onBackPressed relies on.
     */
    private val navHistory = Stack<Int>()

    /**
     * Called with currentItem on each touch event, so swiping can be allowed or blocked per page;
     * a newly assigned lambda applies from the next event.
     */
    var pagingEnabled: (position: Int) -> Boolean = { true }

    var navHistoryEnabled = false

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            ViewPagerExtendedAttrs.ViewPagerExtended
        )
        val initialPagingEnabled = a.getBoolean(ViewPagerExtendedAttrs.ViewPagerExtended_pagingEnabled, true)
        navHistoryEnabled = a.getBoolean(ViewPagerExtendedAttrs.ViewPagerExtended_navHistoryEnabled, false)
        a.recycle()

        pagingEnabled = if (initialPagingEnabled) {
            ENABLED
        } else {
            DISABLED
        }

        // The listener is attached only here, so history is recorded only when the attribute
        // enabled it at construction; setting navHistoryEnabled later does not attach it.
        if (navHistoryEnabled) {
            addOnPageChangeListener(object : OnPageChangeListener {
                private fun Int?.matchesPosition(position: Int): Boolean {
                    return this != null && this == position
                }

                override fun onPageSelected(position: Int) {
                    // Removing any earlier entry for the same page before pushing moves it to the
                    // top instead of duplicating it: history [0, 1, 2] then selecting 1 gives [0,
                    // 2, 1].
                    navHistory.removeAll { it.matchesPosition(position) }
                    navHistory.push(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
            navHistory.push(0)
        }
    }

    fun onBackPressed(): Boolean {
        if (!navHistoryEnabled) {
            return false
        }

        // With one entry left there is no earlier page, so false lets the caller handle the back
        // press itself.
        if (navHistory.size <= 1) {
            return false
        }

        // Drops the current page and jumps to the one below without animation; that jump fires
        // onPageSelected, which re-pushes the same position, so [0, 2, 1] becomes [0, 2].
        navHistory.pop()
        val peek = navHistory.peek()
        setCurrentItem(peek, false)

        return true
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        // Replaces the whole stack with the saved list, bottom entry first, so the restored order
        // matches the saved one.
        navHistoryEnabled = savedState.navHistoryEnabled
        navHistory.clear()
        navHistory.addAll(savedState.history)
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.navHistoryEnabled = navHistoryEnabled
        // Copies the stack bottom to top into a list that writeToParcel can write.
        savedState.history = ArrayList(navHistory)
        return savedState
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled(currentItem) && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled(currentItem) && super.onTouchEvent(ev)
    }

    companion object {
        private val ENABLED: (Int) -> Boolean = { true }
        private val DISABLED: (Int) -> Boolean = { false }
    }

    class SavedState : AbsSavedState {

        var navHistoryEnabled = false
        var history: ArrayList<Int> = ArrayList()

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Reads the flag byte, then the list, in the same order writeToParcel writes them;
            // changing one side alone breaks restoration.
            this.navHistoryEnabled = parcel.readByte() != 0.toByte()
            this.history = parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>
        }

        @TargetApi(Build.VERSION_CODES.N)
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            this.navHistoryEnabled = parcel.readByte() != 0.toByte()
            this.history = parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte(if (navHistoryEnabled) 1 else 0)
            out.writeList(history)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Exposed as a static CREATOR field, as Parcelable requires; the two-argument overload
             * passes the class loader on to AbsSavedState.
             */
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
