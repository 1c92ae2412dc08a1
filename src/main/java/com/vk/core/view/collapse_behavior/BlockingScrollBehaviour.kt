package com.vk.core.view.collapse_behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Поведение блокирует вертикальный скроллинг аппбара
 * при этом не мешая другим скроллинг-дочерям
 */
class BlockingScrollBehaviour : AppBarLayout.Behavior() {
    /**
     * Refusing every nested scroll keeps the app bar fixed, while scrolling children still get the
     * whole scroll.
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = false
}
