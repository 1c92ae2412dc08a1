/*
 * Places the child below a view whose behavior is a CollapseBehavior by setting its translationY
 * to that view's bottom whenever the coordinator reports the dependency changed.
 */
package com.vk.core.view.collapse_behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Следует за коллапс-вью через зависимость
 */
class ScrollingCollapseBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is CoordinatorLayout.AttachedBehavior &&
                dependency.behavior is CollapseBehavior
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Returning true tells CoordinatorLayout the child moved.
        child.translationY = dependency.bottom.toFloat()
        return true
    }
}
