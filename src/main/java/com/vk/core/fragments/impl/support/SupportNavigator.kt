/*
 * Drives one FragmentManager through a single open transaction. beginTransaction opens it, add,
 * hide, show, remove and replace queue operations on it, and commitTransaction commits it
 * synchronously and clears it. Operations called with no open transaction are skipped. Non-default
 * navigation runs transitions chosen by a TransitionTypeRegistry that is obtained lazily, and hide
 * and show notify registered listeners after queueing their operation. Resume and visibility
 * events are passed on to FragmentImpl children, and fragments can be found by tag.
 */
package com.vk.core.fragments.impl.support

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.vk.core.extensions.snapshot
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.exceptions.FragmentNavigationException
import com.vk.metrics.eventtracking.EventTracking
import app.lookup.StringResolver
import app.transition.TransitionTypeRegistry

// Navigator для фрагментов поверх FragmentManager
open class SupportNavigator<T : ParentSupportFragment> : StringResolver<T?> {
    /**
     * Read only once, on first access of navigator, so a subclass must replace it before any
     * transition runs; changes made after that have no effect.
     */
    protected var navigatorProvider: () -> TransitionTypeRegistry = {
        TransitionTypeRegistry.DEFAULT
    }
    private val fragmentManager: FragmentManager
    protected val listeners = mutableSetOf<AutoPlayListener>()
    /**
     * Null outside a begin/commit pair; every queueing method reaches it through a safe call.
     */
    private var transaction: FragmentTransaction? = null
    protected val navigator: TransitionTypeRegistry by lazy {
        navigatorProvider()
    }

    constructor(activity: Activity) {
        // Throws ClassCastException if the activity is not an AppCompatActivity.
        fragmentManager = (activity as AppCompatActivity).supportFragmentManager
    }

    constructor(fragment: T) {
        fragmentManager = fragment.childFragmentManager
    }

    constructor(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun getTransitionController() = navigator

    fun add(
        containerViewId: Int,
        fragment: T,
        tag: String,
        isDefault: Boolean
    ) {
        // Default adds get no enter transition.
        if (!isDefault) {
            applyTransition(fragment, isTo = true)
        }
        transaction?.add(containerViewId, fragment, tag)
    }

    @SuppressLint("CommitTransaction")
    fun beginTransaction() {
        // Calling this again before committing overwrites the earlier transaction, which is then
        // never committed.
        transaction = fragmentManager.beginTransaction()
    }

    fun commitTransaction() {
        // If IllegalStateException is thrown, it is logged and commitNowAllowingStateLoss() is tried on the same
        // transaction. The field is cleared either way.
        try {
            transaction?.commitNow()
        } catch (e: IllegalStateException) {
            EventTracking.logException(e)
            transaction?.commitNowAllowingStateLoss()
        }
        transaction = null
    }

    fun resumeAll() {
        fragmentManager.fragments.forEach {
            (it as? FragmentImpl)?.resume()
        }
    }

    fun updateFragmentsVisibility(isInBackground: Boolean) {
        fragmentManager.fragments.forEach {
            (it as? FragmentImpl)?.let {
                // Fragments that report visibility independence keep their own state and get
                // neither callback.
                if (it.isVisibilityIndependent()) {
                    return@let
                }
                if (isInBackground) {
                    it.onBackground()
                } else {
                    it.onForeground()
                }
            }
        }
    }

    open fun getDefaultFragment(): T? {
        return fragmentManager.findFragmentByTag("fragment_default_tag") as T?
    }

    override fun resolve(tag: String): T? {
        return fragmentManager.findFragmentByTag(tag) as T?
    }

    /**
     * Each child fragment is cast unchecked to T and wrapped in a navigator over that child's own
     * fragment manager.
     */
    fun getNavigators(): List<StringResolver<T?>> = fragmentManager.fragments.map {
        SupportNavigator<T>(it as T)
    }

    fun hide(hide: T, show: T? = null, isDefault: Boolean) {
        // The fragment being shown gets the from-side transition; this is skipped when show is
        // null or the navigation is default.
        show?.takeIf { !isDefault }?.let {
            applyTransition(it, isTo = false)
        }
        transaction?.hide(hide)
        // Off-main-thread calls are only reported; the navigation still goes ahead.
        checkUiThread()
        // Listeners receive the shown fragment first and the hidden one second.
        listeners.snapshot().forEach {
            it.onNavigated(show, hide)
        }
    }

    private fun checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            EventTracking.reportException(FragmentNavigationException("Calling from non UI-thread"))
        }
    }

    fun getFragmentManager(): FragmentManager = fragmentManager

    fun removeFragment(remove: T) {
        transaction?.remove(remove)
    }

    fun replaceDefault(containerViewId: Int, fragment: T) =
        replaceWithTag(containerViewId, fragment, "fragment_default_tag")

    fun replaceWithTag(viewId: Int, fragment: T, tag: String) {
        transaction?.replace(viewId, fragment, tag)
    }

    fun show(show: T, hide: T? = null, isDefault: Boolean) {
        // Here the fragment being hidden gets the from-side transition; this is skipped for
        // default navigation or a null hide.
        hide?.takeIf { !isDefault }?.let {
            applyTransition(it, isTo = false)
        }
        transaction?.show(show)
        checkUiThread()
        listeners.snapshot().forEach { it.onNavigated(show, hide) }
    }

    private fun applyTransition(to: T, isTo: Boolean) {
        // There is no transition when the registry has no type for the fragment or no transaction
        // is open. With isTo set, the fragment goes in the second argument of the to-side
        // transition; otherwise it goes in the third argument of the from-side transition.
        navigator.getTypeFor(to)?.let { transitionType ->
            transaction?.let {
                if (isTo) {
                    transitionType.trasition.to().transition(it, to, null)
                } else {
                    transitionType.trasition.from().transition(it, null, to)
                }
            }
        }
    }

    interface AutoPlayListener {
        fun onNavigated(from: Any?, to: Any?)
    }
}
