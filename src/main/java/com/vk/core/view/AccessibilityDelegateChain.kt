package com.vk.core.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import ui.view.a_2
import k2.w_2
import k2.x_2

/**
 * Делегат доступности, перенаправляющий вызовы вложенному делегату,
 * обработавшему последнее событие, или делегату по умолчанию.
 */
class AccessibilityDelegateChain(
    private val defaultDelegate: q2.a_2
) : a_2() {

    /**
     * Delegates are checked newest-first. The default delegate is never in this list.
     */
    private val delegates = ArrayList<q2.a_2>()
    private var activeIndex = -1

    /**
     * There is no duplicate check, so the same delegate can be added twice.
     */
    fun addDelegate(delegate: q2.a_2) {
        delegates += delegate
    }

    /**
     * The active choice is reset on every touch. The last-added delegate whose v(ev) returns true
     * wins. Otherwise the default delegate handles the event and stays active.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        activeIndex = -1

        for (i in delegates.indices.reversed()) {
            if (delegates[i].v(ev)) {
                activeIndex = i
                return true
            }
        }

        return defaultDelegate.v(ev)
    }

    /**
     * Every accessibility call below goes to the delegate chosen by the most recent
     * dispatchTouchEvent.
     */
    override fun a(host: View, event: AccessibilityEvent): Boolean {
        return activeDelegate.a(host, event)
    }

    override fun b(host: View): x_2? {
        return activeDelegate.b(host)
    }

    override fun i(parent: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        return activeDelegate.i(parent, child, event)
    }

    override fun j(host: View, action: Int, args: Bundle?): Boolean {
        return activeDelegate.j(host, action, args)
    }

    override fun g(host: View, info: w_2) {
        activeDelegate.g(host, info)
    }

    override fun h(host: View, event: AccessibilityEvent) {
        activeDelegate.h(host, event)
    }

    override fun f(view: View, accessibilityEvent: AccessibilityEvent) {
        activeDelegate.f(view, accessibilityEvent)
    }

    override fun l(view: View, i: Int) {
        activeDelegate.l(view, i)
    }

    override fun m(view: View, accessibilityEvent: AccessibilityEvent) {
        activeDelegate.m(view, accessibilityEvent)
    }

    /**
     * An index of -1 or one out of range falls back to defaultDelegate through getOrNull.
     */
    val activeDelegate: q2.a_2
        get() = delegates.getOrNull(activeIndex) ?: defaultDelegate
}
