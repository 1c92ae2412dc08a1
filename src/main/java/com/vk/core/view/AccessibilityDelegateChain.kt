/*
 * Keeps a default ExploreByTouchHelper plus a growing list of extra helpers, and on each touch
 * picks which of them serves accessibility. dispatchTouchEvent offers the event to the extra
 * helpers, last-added first, and records the index of the first that claims it in activeIndex.
 * Every AccessibilityDelegateCompat override then forwards to activeDelegate, so node info, events
 * and actions come from that helper. Helpers should be added before touches arrive.
 */
package com.vk.core.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.customview.widget.ExploreByTouchHelper

/**
 * Делегат доступности, перенаправляющий вызовы вложенному делегату,
 * обработавшему последнее событие, или делегату по умолчанию.
 */
class AccessibilityDelegateChain(
    private val defaultDelegate: ExploreByTouchHelper
) : AccessibilityDelegateCompat() {

    /**
     * Kept in insertion order and only ever grows, so a stored index stays valid.
     */
    private val delegates = ArrayList<ExploreByTouchHelper>()
    /**
     * -1 means no extra helper is active, so activeDelegate resolves to the default.
     */
    private var activeIndex = -1

    fun addDelegate(delegate: ExploreByTouchHelper) {
        delegates += delegate
    }

    /**
     * The active choice is reset on every touch. The last-added delegate whose dispatchHoverEvent(ev) returns true
     * wins. Otherwise the default delegate handles the event and stays active.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Without this reset, a helper that claimed an earlier touch would stay active after an
        // unclaimed one.
        activeIndex = -1

        // With three helpers, index 2 is tried first, then 1, then 0.
        for (i in delegates.indices.reversed()) {
            if (delegates[i].dispatchHoverEvent(ev)) {
                activeIndex = i
                return true
            }
        }

        // activeIndex stays -1 here, even when the default returns false.
        return defaultDelegate.dispatchHoverEvent(ev)
    }

    override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
        return activeDelegate.dispatchPopulateAccessibilityEvent(host, event)
    }

    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat? {
        return activeDelegate.getAccessibilityNodeProvider(host)
    }

    override fun onRequestSendAccessibilityEvent(parent: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        return activeDelegate.onRequestSendAccessibilityEvent(parent, child, event)
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return activeDelegate.performAccessibilityAction(host, action, args)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        activeDelegate.onInitializeAccessibilityNodeInfo(host, info)
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        activeDelegate.onInitializeAccessibilityEvent(host, event)
    }

    override fun onPopulateAccessibilityEvent(view: View, accessibilityEvent: AccessibilityEvent) {
        activeDelegate.onPopulateAccessibilityEvent(view, accessibilityEvent)
    }

    override fun sendAccessibilityEvent(view: View, i: Int) {
        activeDelegate.sendAccessibilityEvent(view, i)
    }

    override fun sendAccessibilityEventUnchecked(view: View, accessibilityEvent: AccessibilityEvent) {
        activeDelegate.sendAccessibilityEventUnchecked(view, accessibilityEvent)
    }

    /**
     * getOrNull(-1) is null, which is how the default is chosen when no extra helper claimed the
     * touch.
     */
    val activeDelegate: ExploreByTouchHelper
        get() = delegates.getOrNull(activeIndex) ?: defaultDelegate
}
