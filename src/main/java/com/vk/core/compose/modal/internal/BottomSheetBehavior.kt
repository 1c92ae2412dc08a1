/*
 * Lets the modal bottom sheet follow nested scrolls that come from a Compose host view. When a
 * nested scroll starts, the scrolling view is stored in a weak reference and passed to
 * setNestedScrollingChild. Each later layout pass sets that stored view again after the base
 * layout has run.
 */
package com.vk.core.compose.modal.internal

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import java.lang.ref.WeakReference

internal class BottomSheetBehavior<V : View> protected constructor() : ModalBottomSheetBehavior<V>(null, null) {

    /**
     * Weak, so the behavior does not keep a detached view alive; once the view is collected, get()
     * returns null.
     */
    private var scrollViewRef: WeakReference<View>? = null

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        nestedScrollView: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Runs whether or not the base call below accepts the scroll.
        trackNestedScrollView(nestedScrollView)
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, nestedScrollView, axes, type)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val isLayout = super.onLayoutChild(parent, child, layoutDirection)
        val nestedScrollView = scrollViewRef?.get()
        // Passes null when no view has been tracked yet or the tracked view was collected.
        setNestedScrollingChild(nestedScrollView)
        return isLayout
    }

    // Only a Compose host view that scrolls nested becomes the tracked scrolling child
    private fun trackNestedScrollView(nestedScrollView: View) {
        val oldNestedScrollView = scrollViewRef?.get()
        // Returns early for the view already tracked, so repeated scroll starts from one view do
        // not set it again.
        if (oldNestedScrollView == nestedScrollView || !nestedScrollView.isNestedScrollingEnabled || nestedScrollView.tag != "AndroidComposeView") return
        scrollViewRef = WeakReference(nestedScrollView)
        setNestedScrollingChild(nestedScrollView)
    }
}
