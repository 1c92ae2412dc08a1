/*
 * AppBarLayout whose CoordinatorLayout behavior catches any Exception thrown while laying out the
 * bar and reports the layout as done. getBehavior builds a new SafeAppBarLayoutBehavior on every
 * call.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class VKAppBarLayout(context: Context, attrs: AttributeSet) :
    AppBarLayout(context, attrs) {

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> = SafeAppBarLayoutBehavior()

    class SafeAppBarLayoutBehavior : Behavior {
        constructor()
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        override fun onLayoutChild(
            parent: CoordinatorLayout,
            abl: AppBarLayout,
            layoutDirection: Int
        ): Boolean {
            // Returning true in the catch tells CoordinatorLayout that the behavior placed the
            // child, so the parent does not lay it out itself.
            return try {
                super.onLayoutChild(parent, abl, layoutDirection)
            } catch (ignored: Exception) {
                true
            }
        }
    }
}
