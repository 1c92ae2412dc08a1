package com.vk.core.fragments.impl.support

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.vk.core.extensions.copy
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.exceptions.FragmentNavigationException
import com.vk.core.fragments.internal.transition.TransitionAnimation
import com.vk.metrics.eventtracking.EventTracking
import app.fragment.events.FragmentTransitionEvent
import navigation.FragmentContainer
import transitions.TransitionProvider
import java.lang.ref.WeakReference

/**
 * Manages [ParentSupportFragment]s. Each [ParentSupportFragment] is a child of some Activity or [Fragment].
 *
 * @property fragmentManager A [FragmentManager] of the host activity or fragment.
 * @property contextRef A [WeakReference] to a [Context].
 */
open class ParentSupportFragmentManager<T : ParentSupportFragment> : FragmentContainer<T> {

    /**
     * replaceDefaultFragment stores under this tag so that getDefaultFragment can find the
     * fragment later.
     */
    companion object {

        /** Tag for default fragment. */
        private const val FRAGMENT_DEFAULT_TAG = "fragment_default_tag"
    }

    /**
     * A [Set] of [FragmentChangeListener]s.
     */
    private val listeners = LinkedHashSet<FragmentChangeListener>()

    /**
     * Current [FragmentTransaction]
     */
    private var transaction: FragmentTransaction? = null

    /**
     * Factory of the [TransitionProvider].
     */
    var transitionFactory: () -> TransitionProvider = { TransitionProvider.createDefault() }

    // Created from the factory on first use.
    private val transitionAnimation by lazy { transitionFactory.invoke() }

    val fragmentManager: FragmentManager

    /**
     * Weak, so the manager does not keep the activity or fragment context alive.
     */
    private val contextRef: WeakReference<Context>

    /**
     * Secondary constructor based on [Activity].
     */
    constructor(activity: Activity) {
        // Throws ClassCastException unless the activity is an AppCompatActivity.
        fragmentManager = (activity as AppCompatActivity).supportFragmentManager
        contextRef = WeakReference(activity)
    }

    /**
     * Secondary constructor based on [Fragment].
     */
    constructor(fragment: T) {
        fragmentManager = fragment.childFragmentManager
        // requireContext throws if the fragment is not attached yet.
        contextRef = WeakReference(fragment.requireContext())
    }

    fun getChildManagers(): List<FragmentContainer<T>> {
        // Builds new managers on every call; nothing is cached.
        return fragmentManager.fragments.map { ParentSupportFragmentManager(it as T) }
    }

    open fun getDefaultFragment(): T? {
        return fragmentManager.findFragmentByTag(FRAGMENT_DEFAULT_TAG) as T?
    }

    override fun findFragment(tag: String): T? {
        return fragmentManager.findFragmentByTag(tag) as T?
    }

    fun addFragment(contentViewId: Int, fragment: T, tag: String, silent: Boolean) {
        if (!silent) {
            // First use creates transitionAnimation, so transitionFactory must be set before the
            // first non-silent call.
            runTransition(fragment, true, transitionAnimation.getTransition(fragment))
        }
        // With no open transaction, this and the other transaction calls do nothing.
        transaction?.add(contentViewId, fragment, tag)
    }

    open fun removeFragment(fragment: T) {
        transaction?.remove(fragment)
    }

    fun replaceDefaultFragment(contentViewId: Int, fragment: T) {
        replaceFragment(contentViewId, fragment, FRAGMENT_DEFAULT_TAG)
    }

    fun replaceFragment(contentViewId: Int, fragment: T, tag: String) {
        transaction?.replace(contentViewId, fragment, tag)
    }

    /**
     * Begins a new transaction.
     */
    @SuppressLint("CommitTransaction")
    fun beginTransaction() {
        transaction = fragmentManager.beginTransaction()
    }

    /**
     * Commits current transaction; on [IllegalStateException] reports it and commits with the fallback method.
     * The [FragmentTransaction] is reset afterwards.
     */
    fun commitTransaction() {
        try {
            // The same transaction gets a second attempt through h before the error escapes.
            if (fragmentManager.isStateSaved) transaction?.commitAllowingStateLoss() else transaction?.commit()
        } catch (e: IllegalStateException) {
            EventTracking.ErrorReporter.logException(e)
            transaction?.commitAllowingStateLoss()
        }
        // Cleared even after the fallback, so a new beginTransaction is needed for further
        // changes.
        transaction = null
    }

    fun showFragment(fragment: T, previousFragment: T? = null, silent: Boolean) {
        if (!silent && previousFragment != null) {
            // The exit transition of previousFragment is used; fragment itself gets no enter
            // animation here.
            runTransition(previousFragment, false, transitionAnimation.getTransition(previousFragment))
        }
        transaction?.show(fragment)
        // Only reports a wrong thread; the call still goes on.
        checkUiThread()
        // Listeners fire when the show is queued, before the transaction is committed.
        listeners.copy().forEach { it.onFragmentChanged(fragment, previousFragment) }
    }

    fun hideFragment(fragment: T, nextFragment: T? = null, silent: Boolean) {
        if (!silent && nextFragment != null) {
            // The transition comes from nextFragment but animates the fragment being hidden.
            runTransition(fragment, false, transitionAnimation.getTransition(nextFragment))
        }
        transaction?.hide(fragment)
        checkUiThread()
        // nextFragment is passed as the active one and may be null.
        listeners.copy().forEach { it.onFragmentChanged(nextFragment, fragment) }
    }

    fun addSharedElements(fragment: T) {
        transitionAnimation.getSharedElements(fragment).forEach {
            val key = it.key
            val value = it.value
            // Skipped once the context has been collected.
            createTransitionView(key)?.let { view ->
                transaction?.addSharedElement(view, value)
            }
        }
    }

    fun createTransitionView(name: String): View? {
        return contextRef.get()?.let { context ->
            View(context).apply {
                // Only the transition name matters; the view is never attached.
                transitionName = name
            }
        }
    }

    fun notifyFragmentsUpdate() {
        fragmentManager.fragments.forEach {
            // Fragments that are not FragmentImpl are skipped.
            if (it is FragmentImpl) it.onFragmentsUpdate()
        }
    }

    fun dispatchOnHiddenChanged(hidden: Boolean) {
        fragmentManager.fragments
            .asSequence()
            .filterIsInstance<FragmentImpl>()
            .filterNot { it.isFragmentHidden() }
            .forEach {
                if (hidden) it.onHostHidden() else it.onHostShown()
            }
    }

    /**
     * Executes transition animation of a [ParentSupportFragment].
     *
     * @param fragment A [ParentSupportFragment].
     * @param enter When it's `true` - transition will be showing [fragment], otherwise - hiding.
     * @param animation A [TransitionAnimation.Type].
     */
    private fun runTransition(fragment: T, enter: Boolean, animation: TransitionAnimation.Animations?) {
        // A null animation means no transition.
        if (animation == null) return
        transaction?.apply {
            if (enter) {
                animation.destinationEnterAnimation.applyToTransaction(this, fragment)
                // Prepared now, but started only after the transaction commits.
                runOnCommit { animation.destinationEnterAnimation.start(fragment) }
            } else {
                animation.sourceExitAnimation.applyToTransaction(this, fragment)
                runOnCommit { animation.sourceExitAnimation.start(fragment) }
            }
        }
    }

    /**
     * Checks whether current thread running on main or not and reports it otherwise.
     */
    private fun checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) EventTracking.ErrorReporter.reportException(
            FragmentNavigationException(
                "Calling from non UI-thread"
            )
        )
    }

    /**
     * Callback to listen for fragment transitions.
     */
    interface FragmentChangeListener {

        /**
         * Fired after a fragment is shown or hidden.
         *
         * @param activeFragment Current top fragment of the current manager.
         * @param previousFragment Previous top fragment of the current manager.
         */
        fun onFragmentChanged(
            activeFragment: Any?,
            previousFragment: Any?
        )
    }

}
