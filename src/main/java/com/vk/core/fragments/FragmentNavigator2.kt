/*
 * Keeps navigation state and turns navigation commands into fragment transactions on a host
 * navigator. That state is the stacks of FragmentEntry records, the current entry and the pending
 * launch-for-result requests. Each command edits state.stacks, opens a host transaction, calls
 * showFragment to show or create the target and pick the previous fragment, and commits through
 * commitTransaction, which orders tracker.runPending around the commit. It then reports the stack
 * change to the listener through applyTransaction. Public commands pass through enqueue, which
 * defers them while pendingActions is non-empty, and popBack drains that list first.
 * startForResult records a request, and popping the launched entry later delivers its pending
 * result to the requester.
 */
package com.vk.core.fragments

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.core.fragments.internal.PendingNavigation
import com.vk.core.fragments.internal.data.FragmentNavigationControllerState
import com.vk.core.fragments.internal.data.LaunchForResultInfo
import com.vk.core.fragments.internal.stack.FStack
import com.vk.core.util.MainThreadHandler
import androidx.fragment.app.FragmentManager
import java.util.LinkedList

/**
 * Performs navigation commands for a [FragmentNavigator].
 * It does not store fragments themselves but operates with [FragmentEntry] data only.
 */
class FragmentNavigator2(
    private val host: FragmentNavigator,
    existingEntries: List<FragmentEntry>,
    private val listener: FragmentRouter,
    private val stackLimitProvider: StackLimitProvider,
    private val comparator: FragmentEntryMatcher
) {
    /**
     * Wraps containerId in a StackLimitProvider that returns the same value for every fragment.
     * Without an explicit comparator, entries are matched by fragment class.
     */
    constructor(
        manager: FragmentNavigator,
        root: List<FragmentEntry>,
        router: FragmentRouter,
        containerId: Int,
        comparator: FragmentEntryMatcher = DefaultEntryComparator()
    ) : this(
        manager,
        root,
        router,
        StackLimitProvider.createProvider(containerId),
        comparator
    )

    /** A navigator over the fragments of [manager]. */
    constructor(
        manager: FragmentManager,
        root: List<FragmentEntry>,
        router: FragmentRouter,
        containerId: Int
    ) : this(FragmentNavigator(manager), root, router, containerId)

    /**
     * Holds the stacks, currentEntry and launchRequests that every command reads and mutates;
     * restoreState replaces it wholesale when the bundle yields a saved state.
     */
    private var state = FragmentNavigationControllerState(existingEntries)

    private var stateStore = navstate.StateStore()
    private val router = SingleTopRouter()
    private val pendingQueue = EmptyQueue()
    private val tracker = PendingNavigation(listener)
    /**
     * While this list is non-empty, enqueue appends new commands instead of running them;
     * runPendingActions drains it.
     */
    private var pendingActions = ArrayList<() -> Unit>()

    /**
     * A value of -1 means no limit; setStackLimit accepts only values above 1.
     */
    private var stackLimit: Int = -1

    /** FeatureConfigs.isMiniWidgetsEnabled, which is always false (FeatureConfigs is not built yet). */
    private val isMiniWidgetsEnabled = false

    /**
     * Lazy, so the handler is built at most once, on first access; its value stays null while
     * isMiniWidgetsEnabled is false.
     */
    private val bottomHandler = lazy {
        if (isMiniWidgetsEnabled) {
            BottomFragmentHandler(host)
        } else {
            null
        }
    }

    /**
     * Registers this instance with the host at construction, before any command runs.
     */
    init {
        host.router = this
    }

    /**
     * The state built from existingEntries is kept when stateStore returns null, for example for a
     * null bundle.
     */
    fun restoreState(bundle: Bundle?) {
        stateStore.restore(bundle)?.let { state = it }
        bottomHandler.value?.restoreState(bundle)
    }

    /**
     * Writes the same state object that restoreState reads back, and then the bottom handler's
     * data, in the same order as restoreState.
     */
    fun saveState(bundle: Bundle) {
        stateStore.save(bundle, state)
        bottomHandler.value?.saveState(bundle)
    }

    /**
     * For example, 1 throws IllegalStateException, while 2 lets each stack hold two entries before
     * enforceStackLimit trims one.
     */
    fun setStackLimit(count: Int) {
        check(count > 1) { "Invalid set count for stack limit. Must be greater than 1" }
        this.stackLimit = count
    }

    /**
     * Brings an existing stack of entry.stackClass to the front, pushes the entry on the front
     * stack and shows it in one transaction. If a stack was moved, the listener is told to drop
     * that stack's root. The stack limit is then enforced.
     */
    fun navigateTo(entry: FragmentEntry) = enqueue {
        val hasSameStack = state.stacks.moveStackToFrontByClass(entry.stackClass)
        state.stacks.pushToFirstStack(entry)
        host.beginTransaction()
        showFragment(entry)
        commitTransaction(host)
        if (hasSameStack) {
            listener.removeEntry(state.stacks.topEntry().rootEntry)
        }
        enforceStackLimit()
    }

    fun navigateSingleTop(
        entry: FragmentEntry,
        clearTop: Boolean,
        predicate: (Fragment) -> Boolean,
        onNewIntent: (FragmentImpl) -> Unit
    ) = router.routeSingleTop(entry, clearTop, predicate, onNewIntent)

    /**
     * Same as navigateTo, but the new fragment is retained and a LaunchForResultInfo(current id,
     * entry id, requestCode) is recorded. If current has no id, no request is stored and no result
     * will reach it.
     */
    fun startForResult(current: FragmentImpl, entry: FragmentEntry, requestCode: Int) = enqueue {
        val hasSameStack = state.stacks.moveStackToFrontByClass(entry.stackClass)
        state.stacks.pushToFirstStack(entry)
        host.beginTransaction()
        showFragment(entry).setRetained(true)
        commitTransaction(host)
        FragmentEntry.idOf(current)?.let { id ->
            state.launchRequests += LaunchForResultInfo(id, entry.id, requestCode)
        }
        if (hasSameStack) {
            listener.removeEntry(state.stacks.topEntry().rootEntry)
        }
        enforceStackLimit()
    }

    /**
     * @param forceClear if true - clears the current stack down to its root after the root entry
     * was replaced with a new one
     */
    fun resetStack(
        root: FragmentEntry,
        forceClear: Boolean = false
    ) = enqueue {
        // The front stack and its size are captured before any change, so applyTransaction can
        // tell whether the front stack was swapped and whether its size changed.
        val stack = state.stacks.topEntry()
        val previousSize = stack.size
        host.beginTransaction()
        // First case: the front stack's root matches root and the stack is non-empty. The stack is
        // popped back to its root, and the old top is passed as previousEntry so showFragment
        // treats it as the fragment being left.
        if (comparator.areFragmentsEquals(state.stacks.topEntry().rootEntry, root) && !state.stacks.topEntry().isEmpty) {
            var tempEntry: FragmentEntry? = null
            with(state.stacks.topEntry()) {
                if (!isEmpty && peekTop() != rootEntry) {
                    tempEntry = peekTop()
                }
                popStackUntil(this, rootEntry)
                if (isEmpty) {
                    // If popping emptied the stack because the root was not on it, the root is
                    // pushed back so there is something to show.
                    push(rootEntry)
                }
                showFragment(peekTop()!!, tempEntry)
            }
        } else {
            // replace root of the stack
            state.stacks.moveStackToFront(root, comparator::areFragmentsEquals)
            val stack = state.stacks.topEntry()
            // forceClear pops the moved stack down to its root even when it already has entries
            // above the root.
            if (forceClear) {
                popStackUntil(stack, stack.rootEntry)
            }
            // An empty stack gets its own root entry back, with the caller's root args merged in,
            // so the new arguments reach the reused root.
            if (stack.isEmpty) {
                stack.push(stack.rootEntry.also { rootEntry ->
                    rootEntry.args.putAll(root.args)
                })
            }
            showFragment(stack.peekTop()!!)
        }
        commitTransaction(host)
        // newRoot is true only when the front stack object differs from the one captured before
        // the reset.
        state.stacks.topEntry().let {
            applyTransaction(it.rootEntry, stack !== it, previousSize, it.size)
        }
    }

    /**
     * The previous fragment is resolved from an explicit previousEntry first, otherwise from the
     * current entry when it differs from entry, and is null otherwise.
     */
    private fun showFragment(
        entry: FragmentEntry,
        previousEntry: FragmentEntry? = null
    ): FragmentImpl {
        val currentEntry = state.currentEntry
        val previous = if (previousEntry != null) {
            host.resolve(previousEntry.id)
        } else if (entry != currentEntry && currentEntry != null) {
            host.resolve(currentEntry.id)
        } else {
            null
        }

        // Each entry is mapped to the root of the stack whose root class equals its stackClass.
        // The hide flag is true when the two roots differ; for two entries of one stack it is
        // false.
        val hide = findSameClassEntry(entry) != findSameClassEntry(currentEntry ?: previousEntry)

        // An existing fragment for entry.id is reused and shown; otherwise a new fragment is
        // created and added with the limit from stackLimitProvider.
        val fragment = host.resolve(entry.id)?.also {
            host.show(it, previous, hide)
        } ?: entry.createFragment().also {
            val limit = stackLimitProvider.getLimit(it)
            host.add(limit, it, entry.id, hide)
        }

        // Reattach applies only when the entry asks to detach its predecessor and the shown
        // fragment's entry is not already current.
        val reattach = entry.shouldDetachPrevious() && fragment.getEntry() != currentEntry
        if (isMiniWidgetsEnabled) {
            bottomHandler.value?.onNavigate(
                previous,
                fragment,
                currentEntry,
                reattach,
                previousEntry == null
            )
        }
        if (reattach) {
            reattachFragment(currentEntry, fragment, hide)
        }

        // Set after the host calls so that reattachFragment and the bottom handler above still see
        // the old current entry.
        state.currentEntry = entry

        // The last argument is true only when no previousEntry was passed.
        tracker.schedule(previous, fragment, previousEntry == null)
        return fragment
    }

    fun getCurrentFragment(): FragmentImpl? {
        return state.currentEntry?.let { currentEntry ->
            host.resolve(currentEntry.id)
        }
    }

    /**
     * Counts entries across all stacks, not just the front one.
     */
    fun getStackSize(): Int = state.stacks.getTotalSize()

    /**
     * Pending actions run first and count as handled. Otherwise, the condition is equivalent to a
     * total above 1: with 1 entry it returns false, and with 3 it pops one.
     */
    fun popBack(): Boolean {
        val stack = state.stacks.topEntry()
        val previousSize = stack.size

        return if (runPendingActions()) {
            true
        } else if (state.stacks.getTotalSize() > 0 && state.stacks.getTotalSize() != 1) {
            host.beginTransaction()
            // The popped entry's pending result is read inside detachFragment before its fragment
            // is removed.
            val removedEntry = state.stacks.topEntry().pop()

            val result = detachFragment(removedEntry)

            // Empty stacks move to the end so that topEntry refers to a non-empty stack whenever
            // one remains.
            state.stacks.moveEmptyStacksToEnd()

            val currentEntry = state.stacks.topEntry().peekTop()
            if (currentEntry != null) {
                val fragment = showFragment(currentEntry, removedEntry)

                state.stacks.topEntry().let {
                    applyTransaction(
                        it.rootEntry,
                        stack !== state.stacks.topEntry(),
                        previousSize,
                        it.size
                    )
                }

                // The result is delivered only after the commit, so the requester is shown before
                // it receives onActivityResult.
                commitTransaction(host)
                deliverActivityResult(removedEntry, fragment, result)
            } else {
                // No entry is left to show, so the pending actions are drained and the listener is
                // told with a null entry.
                runPendingActions()

                listener.removeEntry(null)

                commitTransaction(host)
            }
            true
        } else {
            false
        }
    }

    /**
     * The list is copied and cleared before the actions run. Any command they enqueue then runs at
     * once instead of being appended back. All actions share one host transaction.
     */
    private fun runPendingActions(): Boolean {
        if (pendingActions.isEmpty()) {
            return false
        }
        host.beginTransaction()
        val actionsCopy = ArrayList(pendingActions)
        pendingActions.clear()
        actionsCopy.forEach { it() }
        host.commitTransaction()
        return true
    }

    /**
     * With rootToo false, the stack roots are kept.
     */
    fun clearStack(rootToo: Boolean = false) {
        removeEntries(rootToo) { true }
    }

    /**
     * Must be called on the main thread. Commands run synchronously unless earlier actions are
     * still pending.
     */
    private fun enqueue(action: () -> Unit) {
        MainThreadHandler.assertMainThread()
        if (pendingActions.isNotEmpty()) {
            pendingActions.add(action)
        } else {
            action()
        }
    }

    /**
     * Walks the front stack and removes the first entry whose fragment class name differs from the
     * root's, in its own transaction. It stops after one removal, so each call trims at most one
     * entry.
     */
    private fun detachPreviousFragment() {
        val root = state.stacks.topEntry().rootEntry
        state.stacks.topEntry().copyEntries().forEach { entry ->
            if (root.fragmentClass.name != entry.fragmentClass.name) {
                entry.getFragment(host)?.let { fragment ->
                    host.beginTransaction()
                    host.removeFragment(fragment)
                    host.commitTransaction()
                }
                state.stacks.removeEntryFromAll(entry)
                return
            }
        }
    }

    /**
     * Removing the current fragment is a normal popBack, which may deliver a result. Any other
     * entry loses its first matching launch request and is removed without delivering a result.
     */
    fun removeFragment(fragment: FragmentImpl) = enqueue {
        if (state.currentEntry == fragment.getEntry()) {
            popBack()
        } else {
            fragment.getEntry()?.let { entry ->
                state.launchRequests.find { it.idTo == entry.id }?.let { info ->
                    state.launchRequests.remove(info)
                }
                host.beginTransaction()
                detachFragment(entry)
                host.commitTransaction()
                state.stacks.removeEntryFromAll(entry)
                state.stacks.moveEmptyStacksToEnd()
                runPendingActions()
            }
        }
    }

    // removes the entry's fragment and returns its pending result
    private fun detachFragment(entry: FragmentEntry?): ActivityResult? {
        // Returns null when the entry is null or its fragment cannot be resolved. currentEntry is
        // cleared if it is this entry, so a removed fragment is never treated as current.
        return entry?.let {
            host.resolve(entry.id)?.let { fragment ->
                if (state.currentEntry == entry) {
                    state.currentEntry = null
                }
                host.removeFragment(fragment)
                ActivityResult(fragment.getPendingResultCode(), fragment.getPendingResultData())
            }
        }
    }

    /**
     * Pops and detaches until entry is on top. If entry is not in the stack, the stack ends up
     * empty.
     */
    private fun popStackUntil(stack: FStack, entry: FragmentEntry) = enqueue {
        while (!stack.isEmpty && stack.peekTop() != entry) {
            detachFragment(stack.peekTop())
            stack.pop()
        }
    }

    /**
     * Hides the fragment of entry in favour of newFragment, passing detach to the host, and
     * returns the old fragment or null.
     */
    private fun reattachFragment(
        entry: FragmentEntry?,
        newFragment: FragmentImpl,
        detach: Boolean
    ): FragmentImpl? {
        return entry?.let {
            host.resolve(entry.id)?.also { oldFragment ->
                if (state.currentEntry == entry) {
                    state.currentEntry = null
                }
                host.hide(oldFragment, newFragment, detach)
            }
        }
    }

    /**
     * For example, with a limit of 3 and a front stack of 4, one entry is removed. Only the front
     * stack is checked.
     */
    private fun enforceStackLimit() {
        val size = state.stacks.topEntry().size
        if (stackLimit != -1) {
            if (size > stackLimit) {
                detachPreviousFragment()
            }
        }
    }

    private fun deliverActivityResult(
        backstackHolder: FragmentEntry?,
        fragment: FragmentImpl,
        result: ActivityResult?
    ) {
        // Without a result, or without a launch request targeting the popped entry, nothing is
        // delivered.
        if (result == null) {
            return
        }
        // The requester is searched in order: the host, the fragment's navigator, that navigator's
        // FragmentManager fragments by id, then its child navigators. The request is removed even
        // if no requester is found.
        val requestInfo = state.launchRequests.find {
            it.idTo == backstackHolder?.id
        } ?: return

        (host.resolve(requestInfo.idFrom) ?: fragment.getNavigator().resolve(
            requestInfo.idFrom
        ) ?: fragment.getNavigator().getFragmentManager().fragments.firstOrNull {
            it is FragmentImpl && FragmentEntry.idOf(it) == requestInfo.idFrom
        } ?: fragment.getNavigator().getNavigators().firstOrNull {
            it.resolve(requestInfo.idFrom) != null
        }?.resolve(requestInfo.idFrom))?.onActivityResult(
            requestInfo.reqCode,
            result.resultCode,
            result.data
        )

        state.launchRequests -= requestInfo
    }

    /**
     * A null source returns null. A source whose stack has no matching root also yields null.
     */
    private fun findSameClassEntry(source: FragmentEntry?): FragmentEntry? {
        val fragmentClass = source?.stackClass ?: return source
        return state.stacks.allStacks().map { it.rootEntry }.find { entry ->
            entry.fragmentClass == fragmentClass
        }
    }

    /**
     * The listener always gets removeEntry. navigateTo follows only when the front stack changed
     * and the old one was non-empty. For example, going from a 3-entry stack to a 1-entry stack
     * calls navigateTo(root, true, true).
     */
    private fun applyTransaction(
        entry: FragmentEntry,
        newRoot: Boolean,
        previousSize: Int,
        currentSize: Int
    ) {
        listener.removeEntry(entry)
        if (newRoot) {
            if (previousSize > 0) {
                listener.navigateTo(entry, previousSize != currentSize, currentSize == 1)
            }
        }
    }

    /**
     * Returns the first entry of exactly that class that still has a live fragment; subclasses do
     * not match.
     */
    fun findFragmentByClass(clazz: Class<out FragmentImpl>): FragmentImpl? {
        val entries = LinkedList<FragmentEntry>().also(state.stacks::addAllEntriesTo)
        for (entry in entries) {
            if (entry.fragmentClass == clazz) {
                entry.getFragment(host)?.let { return it }
            }
        }
        return null
    }

    /**
     * Stops at the first predicate match, so a match that is not a FragmentImpl yields null even
     * if later fragments match.
     */
    private fun findFragment(predicate: (Fragment) -> Boolean): FragmentImpl? {
        host.getFragmentManager().fragments.forEach { fragment ->
            if (predicate(fragment)) {
                return fragment as? FragmentImpl
            }
        }
        return null
    }

    /**
     * Null while mini widgets are disabled.
     */
    fun getBottomHandler(): BottomFragmentHandler? {
        return bottomHandler.value
    }

    /**
     * @param removeRoots - whether to remove roots of stacks
     * @param filter - predicate for entries
     */
    fun removeEntries(removeRoots: Boolean, filter: (FragmentEntry) -> Boolean) = enqueue {
        // The commit is in finally, so the transaction is closed even if the filter throws.
        host.beginTransaction()
        try {
            val list = LinkedList<FragmentEntry>()
            state.stacks.addAllEntriesTo(list)
            if (removeRoots) {
                state.stacks.collectRootEntries(list)
            }
            list.forEach { entry ->
                if (filter.invoke(entry)) {
                    // Launch requests targeting a removed entry are dropped, so no result is later
                    // routed for it.
                    state.launchRequests.removeAll { info ->
                        info.idTo == entry.id
                    }
                    entry.getFragment(host)?.let(host::removeFragment)
                    state.stacks.removeEntryFromAll(entry)
                    if (state.currentEntry == entry) {
                        state.currentEntry = null
                    }
                }
            }
        } finally {
            commitTransaction(host)
        }
        state.stacks.moveEmptyStacksToEnd()

        // If the current entry was removed, the front stack is reset to its root. Otherwise the
        // current fragment is shown again in case its neighbours changed.
        if (state.currentEntry == null && !state.stacks.topEntry().isEmpty) {
            val entry = state.stacks.topEntry().rootEntry
            resetStack(entry)
        } else if (state.currentEntry != null) {
            host.beginTransaction()
            showFragment(state.currentEntry!!)
            commitTransaction(host)
        }
    }

    /**
     * While a transition is in progress, the commit happens before the tracker's pending work;
     * otherwise the pending work runs first.
     */
    private fun commitTransaction(navigator: FragmentNavigator) {
        if (tracker.isTransitioning) {
            navigator.commitTransaction()
            tracker.runPending()
        } else {
            tracker.runPending()
            navigator.commitTransaction()
        }
    }

    companion object

    /**
     * The result code and data read from a fragment as it is removed.
     */
    class ActivityResult(val resultCode: Int, val data: Intent?)

    /**
     * Supplies the limit passed to host.add whenever a new fragment is created.
     */
    interface StackLimitProvider {
        fun getLimit(fragment: FragmentImpl): Int

        companion object {
            fun createProvider(limit: Int): StackLimitProvider {
                return object : StackLimitProvider {
                    override fun getLimit(fragment: FragmentImpl): Int {
                        return limit
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it shares the navigator's state, enqueue, showFragment and comparator.
     */
    inner class SingleTopRouter {
        /**
         * Only entries whose fragment still resolves are notified, and all of them in a single
         * transaction.
         */
        private fun detachEntries(navigator: FragmentNavigator, clearTop: List<FragmentEntry>) {
            navigator.beginTransaction()
            clearTop.forEach { entry ->
                val fragment = navigator.resolve(entry.id)
                if (fragment != null) {
                    navigator.notifyFragment(fragment)
                }
            }
            navigator.commitTransaction()
        }

        /**
         * If the predicate finds a fragment whose entry lies in some stack, that entry is reused.
         * Its args are merged, its stack is brought to the front, the entries above it are popped,
         * it is shown and onNewIntent is called. Otherwise it falls back to navigateTo.
         */
        internal fun routeSingleTop(
            entry: FragmentEntry,
            clearTop: Boolean,
            predicate: (Fragment) -> Boolean,
            onNewIntent: (FragmentImpl) -> Unit
        ) = enqueue {
            val stack = state.stacks.topEntry()
            val previousSize = stack.size
            val current = findFragment(predicate)
            val currentEntry = current?.getEntry()
            val currentStack = state.stacks.findStackContaining(currentEntry)
            if (currentEntry != null && currentStack?.rootEntry != null) {
                // append params of the new entry
                currentEntry.args.putAll(entry.args)
                state.stacks.moveStackToFront(
                    currentStack.rootEntry,
                    equals = comparator::areFragmentsEquals
                )
                // With clearTop, the popped entries' fragments are notified through the host.
                // Without it they leave the stacks only.
                if (clearTop) {
                    detachEntries(host, state.stacks.popUntil(currentEntry))
                } else {
                    state.stacks.popUntil(currentEntry)
                }
                host.beginTransaction()
                val newCurrent = showFragment(currentEntry)
                commitTransaction(host)
                onNewIntent(newCurrent)
                val finalStack = state.stacks.findStackContaining(currentEntry)
                // The listener hears about it only when the entry's stack root differs from the
                // previous top stack's root.
                if (stack.rootEntry != finalStack?.rootEntry) {
                    state.stacks.topEntry().let {
                        applyTransaction(it.rootEntry, stack !== it, previousSize, it.size)
                    }
                }
            } else {
                navigateTo(entry)
            }
        }
    }

    inner class EmptyQueue

    // compares by class of fragment
    class DefaultEntryComparator : FragmentEntryMatcher {
        /**
         * Two null entries compare equal; a null entry never equals a non-null one.
         */
        override fun areFragmentsEquals(first: FragmentEntry?, second: FragmentEntry?): Boolean {
            return first?.fragmentClass == second?.fragmentClass
        }
    }
}
