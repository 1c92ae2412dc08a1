/*
 * Keeps the PullFromTopLinearLayout children of an app bar in step: it expands or collapses all of
 * them and tells a PullingHandlingBehavior whether every one is visible. That behavior is what
 * getBehavior hands to the CoordinatorLayout. A child calls updateExpanding when its mode becomes
 * DEFAULT. The contract callbacks map collapse to hiding the children and expansion to a haptic
 * tick followed by animated expansion.
 */
package com.vk.pullfromtopofrecycler.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import expandable.ExpandableLayoutContract

/**
 * ExpandableAppBarLayout работает в паре с дочерними [PullFromTopLinearLayout].
 *
 * При раскрытии AppBarLayout дочерние [PullFromTopLinearLayout] раскрываются,
 * а при полном схлопывании - сворачиваются.
 *
 * [PullFromTopLinearLayout] нотифицируют [ExpandableAppBarLayout] о том,
 * что их состояние изменилось - [updateExpanding].
 */
class ExpandableAppBarLayout(context: Context, attrs: AttributeSet) :
    AppBarLayout(context, attrs), ExpandableLayoutContract {
    /**
     * Created once per layout and returned from every getBehavior call, so the coordinator and
     * updateExpanding share one instance.
     */
    private val pullingBehavior = PullingHandlingBehavior(this)

    fun collapseAll() {
        children.filter(expandedFilter).forEach {
            (it as PullFromTopLinearLayout).collapse()
        }
    }

    fun expandAll() {
        children.filter(pullFromTopLayoutFilter).forEach {
            (it as PullFromTopLinearLayout).expand()
        }
    }

    /**
     * FLAG_IGNORE_GLOBAL_SETTING requests the feedback even when the system-wide haptic setting is
     * off.
     */
    fun tickHaptic() {
        performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
    }


    /**
     * isExpanding is true when no PullFromTopLinearLayout child is GONE or INVISIBLE, which
     * includes having no such child. With two such children and one GONE, it is false.
     */
    fun updateExpanding() {
        val isExpanding = children
            .filter(notVisibleFilter)
            .none()

        pullingBehavior.updateExpanding(isExpanding)
    }

    fun disableExpanding() {
        pullingBehavior.disableExpanding()
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        super.getBehavior()
        return pullingBehavior
    }

    override fun handleItemsCollapsed(target: AppBarLayout) {
        collapseAll()
    }

    override fun handleItemsExpanding(target: AppBarLayout) {
        tickHaptic()
        expandAll()
    }

    companion object {
        private val pullFromTopLayoutFilter: (Any?) -> Boolean = { it is PullFromTopLinearLayout }
        private val notVisibleFilter: (Any?) -> Boolean = {
            it is PullFromTopLinearLayout && it.visibility != View.VISIBLE
        }

        private val expandedFilter: (Any?) -> Boolean = {
            it is PullFromTopLinearLayout
        }
    }
}
