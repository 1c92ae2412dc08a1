/*
 * Drives fragment navigation over a group of stacks held in `state`, which also tracks the shown
 * entry and pending launch-for-result records. Most public operations go through enqueueAction and
 * then mutate `state.stackGroup`. They open one fragment transaction, call openFragment to add or
 * show the incoming fragment and hide or detach the outgoing one, and end with commitFragments.
 * commitFragments orders the commit around the transition animator's pending action. popBackStack
 * detaches the top entry, reopens the entry beneath it and hands any pending result to the
 * fragment recorded by launchForResult. The `pop` requests go through one of two strategies,
 * chosen once by a feature toggle.
 */
package com.vk.core.fragments

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vk.core.fragments.internal.DeferredNavigator
import com.vk.core.fragments.internal.data.FragmentNavigationControllerState
import com.vk.core.fragments.internal.data.LaunchForResultInfo
import com.vk.core.fragments.internal.stack.FStack
import com.vk.core.util.UiThread
import com.vk.toggle.FeatureToggles
import com.vk.toggle.ToggleConfigs
import com.vk.toggle.features.CoreFeatures
import extensions.orFalse
import app.common.CompanionHolder
import java.util.LinkedList

/**
 * backStackConfig supplies the index at which a newly created fragment is added. equalityChecker
 * decides whether an entry matches a stack root in showStackOrClearIfShowed and in moveToTop.
 */
internal class FragmentNavigatorImpl(
    private val fragmentHost: NavigatorFragmentManager,
    entries: List<FragmentEntry>,
    private val transitionHelper: NavigationListener,
    private val backStackConfig: StackNavigator.StackIndexProvider,
    private val equalityChecker: FragmentEntryPredicate,
) : StackNavigator {

    /**
     * Wraps a fixed stack index with StackIndexProvider.of. By default, entries match when their
     * fragment classes are equal.
     */
    constructor(
        fragmentHost: NavigatorFragmentManager,
        entries: List<FragmentEntry>,
        transitionHelper: NavigationListener,
        stackIndex: Int,
        equalityChecker: FragmentEntryPredicate = DefaultEqualityChecker(),
    ) : this(
        fragmentHost = fragmentHost,
        entries = entries,
        transitionHelper = transitionHelper,
        backStackConfig = StackNavigator.StackIndexProvider.of(stackIndex),
        equalityChecker = equalityChecker,
    )

    /**
     * Single mutable record read and written by nearly every method: the stack group, the current
     * entry and the launch-for-result list.
     */
    private var state = FragmentNavigationControllerState(entries)

    private val companionHolder = CompanionHolder()

    /**
     * Chosen once at construction; a null toggle answer counts as disabled through orFalse. The
     * two strategies differ in how clear-top removes entries and in when a stack change is
     * reported.
     */
    private val strategy: FragmentOpenStrategy = if (FeatureToggles.ToggleRegistry.isEnabled(CoreFeatures.FIX_CLEAR_TOP_NAV).orFalse()) {
        FixedClearTopStrategy()
    } else DefaultStrategy()

    private val classMatcher = FragmentClassMatcher()
    /**
     * Its isForward flag decides, in commitFragments, whether the transaction is committed before
     * or after the animator's pending action.
     */
    private val transitionAnimator = DeferredNavigator(transitionHelper)
    /**
     * Queue used by enqueueAction and drained by executePendingActions.
     */
    private val pendingActions = arrayListOf<() -> Unit>()
    /**
     * Built on first access and stays null if the lazy flag was off at that moment, so
     * getFeatureHelper can return null.
     */
    private val lazyFeatureHelper by lazy {
        if (ToggleConfigs.isLazyFlagEnabled) {
            FragmentFeatureHelper(fragmentHost)
        } else null
    }

    /**
     * -1 means no limit; setStackLimit only accepts values above 1.
     */
    private var stackLimit = -1

    init {
        // Property initializers run before this block, so the strategy and helpers already exist
        // when the host can call back.
        fragmentHost.listener = this
    }

    override fun pop(
        entry: FragmentEntry,
        clearTop: Boolean,
        predicate: (Fragment) -> Boolean,
        onNewIntent: (FragmentImpl) -> Unit
    ) {
        // All work is delegated to the strategy. It brings forward or opens an entry rather than
        // only removing one.
        strategy.open(entry, clearTop, predicate, onNewIntent)
    }

    override fun clearStack(removeRoots: Boolean) {
        // The filter accepts every entry, so all stacked entries are detached, plus the roots when
        // removeRoots is true.
        removeEntries(removeRoots) { true }
    }

    fun getCurrentFragment(): FragmentImpl? {
        // Null when nothing is current or the host has no fragment under the current entry's id.
        return state.currentEntry?.let { fragmentHost.getFragment(it.id) }
    }

    override val size: Int
        get() = state.stackGroup.getSize()

    /**
     * A shown fragment is closed through the normal back path. Any other fragment is detached and
     * dropped from its stack without showing anything new.
     */
    override fun removeFragment(impl: FragmentImpl) {
        enqueueAction {
            if (state.currentEntry == impl.fragmentEntry) popBackStack()
            else {
                val target = impl.fragmentEntry

                if (target == null) return@enqueueAction

                // Drops the record whose launched entry is this one, so no result is delivered for
                // it later.
                state.launchesForResult.firstOrNull { it.idTo == target.id }?.let {
                    state.launchesForResult.remove(it)
                }

                detachEntry(target)
                state.stackGroup.removeEntry(target)
                state.stackGroup.popStack()
                executePendingActions()
            }
        }
    }

    /**
     * Entries are copied into a separate list first, so removeEntry can change the stack group
     * while the loop runs.
     */
    fun removeEntries(removeRoots: Boolean, filter: (FragmentEntry) -> Boolean) {
        enqueueAction {
            fragmentHost.beginTransaction()
            // The finally block makes sure the opened transaction is committed even if the filter
            // or a detach throws.
            try {
                val allEntries = LinkedList<FragmentEntry>()
                state.stackGroup.collectEntries(allEntries)

                if (removeRoots) {
                    state.stackGroup.collectRootEntries(allEntries)
                }

                for (entry in allEntries) {
                    if (filter(entry)) {
                        // Unlike removeFragment, every record launched to this entry is removed,
                        // not only the first.
                        state.launchesForResult.removeAll { it.idTo == entry.id }

                        entry.findFragment(fragmentHost)?.let { fragmentHost.detachFragment(it) }

                        state.stackGroup.removeEntry(entry)

                        // Clearing currentEntry tells the code after the loop that something else
                        // must be shown.
                        if (state.currentEntry == entry) {
                            state.currentEntry = null
                        }
                    }
                }
            } finally {
                commitFragments(fragmentHost)
            }

            state.stackGroup.popStack()

            // If the shown entry was removed, the root of the current stack is shown. If it
            // survived, it is reopened in a fresh transaction. If neither applies, nothing is
            // opened.
            if (state.currentEntry == null && !state.stackGroup.currentStack.isEmpty) {
                showStackOrClearIfShowed(state.stackGroup.currentStack.rootEntry)
            } else if (state.currentEntry != null) {
                fragmentHost.beginTransaction()
                openFragment(state.currentEntry)
                commitFragments(fragmentHost)
            }
        }
    }

    /**
     * Has two branches. Reselecting the stack that is already shown trims it to its root. Any
     * other entry brings its stack to the front.
     */
    override fun showStackOrClearIfShowed(entry: FragmentEntry, clearTop: Boolean, firstOption: Int?, secondOption: Int?) {
        enqueueAction {
            val beforeStack = state.stackGroup.currentStack
            val beforeStackSize = beforeStack.size

            fragmentHost.beginTransaction()

            if (equalityChecker.areFragmentsEquals(state.stackGroup.currentStack.rootEntry, entry) && !state.stackGroup.currentStack.isEmpty
            ) {
                // Requested stack is already shown, so clear it down to its root
                val currentStack = state.stackGroup.currentStack
                var toHide: FragmentEntry? = null

                // toHide is set only when something sits above the root; openFragment then uses it
                // as the outgoing fragment to hide.
                if (!currentStack.isEmpty && currentStack.lastEntry != currentStack.rootEntry) {
                    toHide = currentStack.lastEntry
                }

                // clearStackUntil is itself enqueued and runs immediately only when no actions are
                // pending.
                clearStackUntil(currentStack, currentStack.rootEntry)

                // An empty stack gets its root entry back so that there is something to open.
                if (currentStack.isEmpty) {
                    currentStack.addEntry(currentStack.rootEntry)
                }

                openFragment(currentStack.lastEntry, toHide)
            } else {
                // Brings to the front the stack whose root matches entry under equalityChecker.
                state.stackGroup.moveToTop(entry, equalityChecker::areFragmentsEquals)

                val currentStack = state.stackGroup.currentStack

                if (clearTop) {
                    clearStackUntil(currentStack, currentStack.rootEntry)
                }


                if (currentStack.isEmpty) {
                    // The args are copied before the root's bundle is cleared. If entry and
                    // rootEntry are the same object, clearing first would wipe the args being
                    // copied.
                    val args = Bundle(entry.args)
                    val rootEntry = currentStack.rootEntry
                    rootEntry.args.clear()
                    rootEntry.args.putAll(args)

                    currentStack.addEntry(rootEntry)
                }

                openFragment(currentStack.lastEntry, null)
            }

            commitFragments(fragmentHost)

            val currentStack = state.stackGroup.currentStack

            // Reported after the commit. wasShown is true only when a different stack object
            // became current; for example, leaving stack A of size 3 for stack B of size 1 reports
            // a change.
            applyStackChange(
                entry = currentStack.rootEntry,
                wasShown = beforeStack != currentStack,
                beforeStackSize = beforeStackSize,
                afterStackSize = currentStack.size
            )
        }
    }

    /**
     * Compares only the class of the stack's top entry, so a different instance of the same class
     * on top also counts as shown.
     */
    override fun isFragmentShown(impl: FragmentImpl): Boolean {
        val stack = state.stackGroup.findStack(impl.fragmentEntry)
        if (stack != null) {
            return stack.lastEntry?.fragmentClass == impl.javaClass
        }
        return false
    }

    public fun getFeatureHelper() = lazyFeatureHelper

    /**
     * Visits only what collectEntries yields and skips entries whose fragment the host cannot
     * find.
     */
    override fun forEachFragment(function: (FragmentImpl) -> Unit) {
        val allEntries = LinkedList<FragmentEntry>()
        state.stackGroup.collectEntries(allEntries)
        for (entry in allEntries) {
            entry.findFragment(fragmentHost)?.let(function)
        }
    }

    public fun hasEntryOfClass(cls: Class<out FragmentImpl>?): Boolean = classMatcher.containsClass(cls)

    /**
     * Emptiness is checked before the push. For a stack's first entry, removeEntry is called with
     * that stack's root after the commit; the stack limit is then checked.
     */
    override fun showEntry(entry: FragmentEntry) {
        enqueueAction {
            val atStartOfStack = state.stackGroup.isStackEmpty(entry.rootClass)

            state.stackGroup.pushEntry(entry)

            fragmentHost.beginTransaction()
            openFragment(entry, null)
            commitFragments(fragmentHost)

            if (atStartOfStack) {
                transitionHelper.removeEntry(state.stackGroup.currentStack.rootEntry)
            }

            enforceStackLimitNow()
        }
    }

    /**
     * Hides the fragment of entry in favour of incomingFragment and returns it, or null if it has
     * no fragment. If it was current, currentEntry is cleared.
     */
    fun switchFragment(
        entry: FragmentEntry?,
        incomingFragment: FragmentImpl?,
        wasShown: Boolean,
    ): FragmentImpl? {
        val frag = if (entry != null) fragmentHost.getFragment(entry.id) else null

        if (frag != null) {
            if (entry == state.currentEntry) {
                state.currentEntry = null
            }

            fragmentHost.hideFragment(frag, incomingFragment, wasShown)
        }

        return frag
    }

    /**
     * entry must be non-null (it is asserted with !!). The optional second entry is the outgoing
     * one, passed when the caller already knows what is leaving, as popBackStack does.
     */
    fun openFragment(entry: FragmentEntry?, entry1: FragmentEntry? = null): FragmentImpl {
        val currentFragmentEntry = state.currentEntry

        // Outgoing fragment: the second entry's fragment if one was given, else the current
        // fragment when it differs from entry, else null.
        val actualFrag = if (entry1 != null) fragmentHost.getFragment(entry1.id)
        else if (entry != currentFragmentEntry && currentFragmentEntry != null) {
            currentFragmentEntry.id?.let {
                fragmentHost.getFragment(it)
            }
        } else null

        val actualEntry = currentFragmentEntry ?: entry1
        val entry = entry!!
        val stackEntry = findEntryByClass(entry)
        val actualEntryStack = findEntryByClass(actualEntry)
        val classes = listOf(stackEntry?.fragmentClass, actualEntryStack?.fragmentClass)
        // True when both entries resolve to stack roots and to different ones, that is, a move
        // between stacks. Example: current entry under root A, incoming under root B gives true;
        // both under A gives false.
        val classFlag = classes.all { hasEntryOfClass(it) } && stackEntry != findEntryByClass(actualEntry)

        var addedFragment = fragmentHost.getFragment(entry.id)

        // A missing fragment is created and added at the index from backStackConfig. An existing
        // one is shown, and transitions running on its parent container are ended.
        if (addedFragment == null) {
            addedFragment = entry.createFragment()
            val idx = backStackConfig.getIndex(addedFragment)

            fragmentHost.addFragment(idx, addedFragment, entry.id, classFlag)
        } else {
            fragmentHost.showFragment(addedFragment, actualFrag, classFlag)

            val containerSource = addedFragment.view?.parent

            TransitionManager.endTransitions(containerSource as? ViewGroup)
        }

        fragmentHost.addSharedElements(addedFragment)

        // The previous fragment is hidden only when the incoming entry asks to hide its
        // predecessor and the fragment is not already the current one.
        val doCallOnReplaced = entry.shouldHidePrevious && addedFragment.fragmentEntry != currentFragmentEntry

        if (ToggleConfigs.isLazyFlagEnabled) {
            getFeatureHelper()?.onFragmentOpen(actualFrag, addedFragment, currentFragmentEntry, doCallOnReplaced, entry1 == null)
        }

        if (doCallOnReplaced) {
            switchFragment(currentFragmentEntry, addedFragment, classFlag)
        }

        // Set after switchFragment, because switchFragment clears currentEntry when it hides the
        // current entry.
        state.currentEntry = entry

        // The last argument is true when no outgoing entry was passed. popBackStack passes one, so
        // a pop is scheduled as non-forward.
        transitionAnimator.scheduleNavigation(actualFrag, addedFragment, entry1 == null)

        return addedFragment
    }

    /**
     * Returns the detached fragment's pending result code and data, which popBackStack later
     * delivers. Returns null if the host has no fragment for the entry.
     */
    fun detachEntry(entry: FragmentEntry?): ActivityResultData? {
        val frag = if (entry != null) fragmentHost.getFragment(entry.id) else null

        if (frag != null) {
            if (entry == state.currentEntry) {
                state.currentEntry = null
            }

            fragmentHost.detachFragment(frag)
            return ActivityResultData(frag.getPendingResultCode(), frag.getPendingResultData())
        }

        return null
    }

    /**
     * Checks only the current stack and finishes at most one fragment per call. Example: limit 3
     * with 4 entries finishes one fragment.
     */
    fun enforceStackLimitNow() {
        val stackSize = state.stackGroup.currentStack.size
        val limit = stackLimit

        if (limit != -1 && stackSize > limit) {
            showPreviousFragment()
        }
    }

    /**
     * Throws IllegalStateException for 1 or less, so the smallest accepted limit is 2.
     */
    public fun setStackLimit(limit: Int) {
        if (limit <= 1) {
            throw IllegalStateException("Invalid set count for stack limit. Must be greater than 1")
        }

        stackLimit = limit
    }

    /**
     * Works like showEntry, but marks the opened fragment retained and records caller id, new
     * entry id and reqCode. A caller without an id gets no record, so no result reaches it.
     */
    public fun launchForResult(currentFragment: FragmentImpl, entry: FragmentEntry, reqCode: Int) {
        enqueueAction {
            val atStartOfStack = state.stackGroup.isStackEmpty(entry.rootClass)

            state.stackGroup.pushEntry(entry)

            fragmentHost.beginTransaction()
            openFragment(entry, null).setRetained(true)
            commitFragments(fragmentHost)

            val resultTarget = FragmentEntry.idOf(currentFragment)

            if (resultTarget != null) {
                state.launchesForResult.add(LaunchForResultInfo(resultTarget, entry.id, reqCode))
            }

            if (atStartOfStack) {
                transitionHelper.removeEntry(state.stackGroup.currentStack.rootEntry)
            }

            enforceStackLimitNow()
        }
    }

    /**
     * Detaches and removes entries from the top until the root is on top or the stack is empty.
     * Example: [R, A, B] becomes [R] after B and then A are detached.
     */
    fun clearStackUntil(stack: FStack, root: FragmentEntry) {
        enqueueAction {
            while (!stack.isEmpty && stack.lastEntry != root) {
                detachEntry(stack.lastEntry)
                stack.removeLastEntry()
            }
        }
    }

    /**
     * Must run on the UI thread. The action runs at once when the queue is empty; otherwise it is
     * appended and runs in order during executePendingActions.
     */
    fun enqueueAction(action: () -> Unit) {
        UiThread.assertUiThread()

        if (pendingActions.isNotEmpty()) {
            pendingActions.add(action)
        } else {
            action()
        }
    }

    /**
     * The queue is copied and cleared before running, so actions enqueued during the run execute
     * immediately. All of them share one transaction; returns true only if something ran.
     */
    public fun executePendingActions(): Boolean {
        if (pendingActions.isEmpty()) return false

        fragmentHost.beginTransaction()

        val pendingCopy = ArrayList(pendingActions).also {
            pendingActions.clear()
        }

        for (action in pendingCopy) {
            action()
        }

        fragmentHost.commitTransaction()
        return true
    }

    /**
     * Forward navigation commits first and then runs the animator's action; otherwise the action
     * runs before the commit.
     */
    fun commitFragments(manager: NavigatorFragmentManager) {
        if (transitionAnimator.isForward) {
            manager.commitTransaction()
            transitionAnimator.runPendingAction()
        } else {
            transitionAnimator.runPendingAction()
            manager.commitTransaction()
        }
    }

    /**
     * Running pending actions counts as handling the back press, and nothing is popped in that
     * case. Returns false when the total size is 1 or less, leaving the back press to the caller.
     */
    public fun popBackStack(): Boolean {
        val prevStack = state.stackGroup.currentStack
        val prevSize = prevStack.size

        if (executePendingActions()) return true

        val allStacksSize = state.stackGroup.getSize()

        if (allStacksSize <= 0 || allStacksSize == 1) return false

        fragmentHost.beginTransaction()

        // The top entry is removed and detached first, so its pending result is captured before
        // its fragment goes away.
        val entry1 = state.stackGroup.currentStack.removeLastEntry()
        val lastFragmentResultData = detachEntry(entry1)

        state.stackGroup.popStack()

        val lastEntry = state.stackGroup.currentStack.lastEntry

        // If an entry remains, it is reopened with the popped entry as the outgoing one, and the
        // result is delivered after the commit. If none remains, removeEntry receives null.
        if (lastEntry != null) {
            val impl = openFragment(lastEntry, entry1)

            val afterStack = state.stackGroup.currentStack

            applyStackChange(
                entry = afterStack.rootEntry,
                wasShown = prevStack != afterStack,
                beforeStackSize = prevSize,
                afterStackSize = afterStack.size
            )
            commitFragments(fragmentHost)

            deliverActivityResult(entry1, impl, lastFragmentResultData)
        } else {
            executePendingActions()
            transitionHelper.removeEntry(null)
            commitFragments(fragmentHost)
        }

        return true
    }

    /**
     * The caller is looked up in this host, then in the reopened fragment's navigator manager, its
     * fragment list and its resolvers. The record is removed even when no caller is found.
     */
    fun deliverActivityResult(
        entry1: FragmentEntry?,
        impl: FragmentImpl,
        lastFragmentResultData: ActivityResultData?
    ) {
        lastFragmentResultData ?: return

        val launchForResultInfo = state.launchesForResult
            .firstOrNull { it.idTo == entry1?.id }

        launchForResultInfo ?: return

        val target = fragmentHost.getFragment(launchForResultInfo.idFrom)
            ?: impl.navigatorManager.getFragment(launchForResultInfo.idFrom)
            ?: impl.navigatorManager.fragmentManager.fragments
                .firstOrNull { it is FragmentImpl && FragmentEntry.idOf(it) == launchForResultInfo.idFrom }
                    as? FragmentImpl
            ?: impl.navigatorManager.getFragmentResolvers().firstOrNull { it.resolve(launchForResultInfo.idFrom) != null }
                    ?.let { it.resolve(launchForResultInfo.idFrom) as FragmentImpl? }

        target?.onActivityResult(
            launchForResultInfo.reqCode,
            lastFragmentResultData.resultCode,
            lastFragmentResultData.data
        )

        state.launchesForResult.remove(launchForResultInfo)
    }

    /**
     * removeEntry is always called. navigate is called only if the stack changed and the old one
     * was non-empty. Example: sizes 2 then 1 give classFlag true and duplicate true.
     */
    fun applyStackChange(
        entry: FragmentEntry?,
        wasShown: Boolean,
        beforeStackSize: Int,
        afterStackSize: Int,
    ) {
        transitionHelper.removeEntry(entry)

        if (wasShown && beforeStackSize > 0) {
            val classFlag = beforeStackSize != afterStackSize
            val duplicate = afterStackSize == 1

            transitionHelper.navigate(entry, classFlag, duplicate)
        }
    }

    /**
     * Finishes the first entry, in copyEntries order, whose class name differs from the root's.
     * Entries of the root's class are skipped.
     */
    fun showPreviousFragment() {
        val currentStack = state.stackGroup.currentStack
        val currentRoot = currentStack.rootEntry

        for (entry1 in currentStack.copyEntries()) {
            if (currentRoot.fragmentClass.name == entry1.fragmentClass.name) continue

            entry1.findFragment(fragmentHost)?.finish()
            break
        }
    }

    /**
     * An entry without rootClass resolves to itself. Otherwise the result is the root entry of the
     * first stack whose root class equals rootClass, or null if there is none.
     */
    fun findEntryByClass(entry: FragmentEntry?): FragmentEntry? {
        if (entry == null) return null

        val cls = entry.rootClass ?: return entry

        return state.stackGroup.allStacks().map {
            it.rootEntry
        }.firstOrNull { it.fragmentClass == cls }
    }

    /**
     * Needs an exact class match. Returns the first entry, in collectEntries order, that has a
     * live fragment.
     */
    public fun findFragmentByClass(cls: Class<out FragmentImpl>): FragmentImpl? {
        val allEntries = LinkedList<FragmentEntry>()
        state.stackGroup.collectEntries(allEntries)

        return allEntries.firstNotNullOfOrNull { if (it.fragmentClass == cls) it.findFragment(fragmentHost) else null }
    }

    /**
     * Searches every fragment of the host's fragment manager, not only stacked ones. If the first
     * match is not a FragmentImpl, the result is null.
     */
    public fun findFragment(predicate: (Fragment) -> Boolean): FragmentImpl? {
        return fragmentHost.fragmentManager.fragments.firstOrNull(predicate) as? FragmentImpl
    }

    /**
     * Reads the live stack group, so its answer follows every stack change.
     */
    inner class FragmentClassMatcher {
        fun containsClass(cls: Class<out FragmentImpl>?): Boolean {
            return state.stackGroup.allStacks()
                .any { it.rootEntry.fragmentClass == cls }
        }
    }

    /**
     * Two null entries count as equal, and args are ignored.
     */
    class DefaultEqualityChecker : FragmentEntryPredicate {
        override fun areFragmentsEquals(entry: FragmentEntry?, other: FragmentEntry?): Boolean {
            return entry?.fragmentClass == other?.fragmentClass
        }
    }

    interface FragmentOpenStrategy {
        fun open(
            entry: FragmentEntry,
            clearTop: Boolean,
            predicate: (Fragment) -> Boolean,
            onNewIntent: (FragmentImpl) -> Unit
        )
    }

    /**
     * Looks for an existing fragment with the predicate. If it belongs to a stack, the new args
     * are merged in, the stack comes forward, entries above are cleared or popped, and the
     * fragment is reopened and given onNewIntent. Otherwise the entry is shown as new.
     */
    inner class DefaultStrategy : FragmentOpenStrategy {
        override fun open(
            entry: FragmentEntry,
            clearTop: Boolean,
            predicate: (Fragment) -> Boolean,
            onNewIntent: (FragmentImpl) -> Unit
        ) {
            enqueueAction {
                val beforeStack = state.stackGroup.currentStack
                val beforeStackSize = beforeStack.size
                val fragment = findFragment(predicate)
                val entry1 = fragment?.fragmentEntry

                val stack = state.stackGroup.findStack(entry1)

                val rootEntry = stack?.rootEntry

                if (entry1 != null && rootEntry != null) {
                    entry1.args.putAll(entry.args)
                    state.stackGroup.moveToTop(rootEntry, equalityChecker::areFragmentsEquals)

                    if (clearTop) {
                        // Removed entries have their fragments removed in a separate transaction;
                        // their result records are left as they are.
                        val entries = state.stackGroup.removeEntriesAbove(entry1)
                        clearEntries(fragmentHost, entries)
                    } else {
                        state.stackGroup.popUntil(entry1)
                    }

                    fragmentHost.beginTransaction()
                    val frag = openFragment(entry1, null)
                    commitFragments(fragmentHost)
                    onNewIntent(frag)

                    val stack = state.stackGroup.findStack(entry1)
                    val newRootEntry = stack?.rootEntry

                    // Stack changes are reported only when the stack holding entry1 has a
                    // different root from the stack shown before the move.
                    if (beforeStack.rootEntry != newRootEntry) {
                        val afterStack = state.stackGroup.currentStack

                        applyStackChange(
                            entry = afterStack.rootEntry,
                            wasShown = beforeStack != afterStack,
                            beforeStackSize = beforeStackSize,
                            afterStackSize = afterStack.size
                        )
                    }
                } else {
                    // Runs inside an enqueued action, so the nested enqueue runs at once if
                    // nothing was queued meanwhile.
                    showEntry(entry)
                }
            }
        }

        private fun clearEntries(manager: NavigatorFragmentManager, list: List<FragmentEntry>) {
            manager.beginTransaction()

            for (entry in list) {
                val fragment = manager.getFragment(entry.id)

                if (fragment != null) {
                    manager.removeFragment(fragment)
                }
            }

            manager.commitTransaction()
        }
    }

    /**
     * Like DefaultStrategy, but it reports a stack change based on moveToTop's return value.
     * Cleared entries are also detached with their result records dropped.
     */
    inner class FixedClearTopStrategy : FragmentOpenStrategy {
        override fun open(
            entry: FragmentEntry,
            clearTop: Boolean,
            predicate: (Fragment) -> Boolean,
            onNewIntent: (FragmentImpl) -> Unit
        ) {
            enqueueAction {
                val beforeStack = state.stackGroup.currentStack
                val beforeStackSize = beforeStack.size
                val fragment = findFragment(predicate)
                val entry1 = fragment?.fragmentEntry

                val stack = state.stackGroup.findStack(entry1)

                val rootEntry = stack?.rootEntry

                if (entry1 != null && rootEntry != null) {
                    entry1.args.putAll(entry.args)
                    val moved = state.stackGroup.moveToTop(rootEntry, equalityChecker::areFragmentsEquals)

                    if (clearTop) {
                        val entries = state.stackGroup.removeEntriesAbove(entry1)
                        clearTopEntries(fragmentHost, entries)
                    } else {
                        state.stackGroup.popUntil(entry1)
                    }

                    fragmentHost.beginTransaction()
                    val frag = openFragment(entry1, null)
                    commitFragments(fragmentHost)
                    onNewIntent(frag)

                    if (moved) {
                        val afterStack = state.stackGroup.currentStack

                        applyStackChange(
                            entry = afterStack.rootEntry,
                            wasShown = beforeStack != afterStack,
                            beforeStackSize = beforeStackSize,
                            afterStackSize = afterStack.size
                        )
                    }
                } else {
                    showEntry(entry)
                }
            }
        }

        /**
         * For each entry that still has a fragment, its result record is dropped, the entry is
         * detached and removed from the stack group, and queued actions are flushed.
         */
        fun clearTopEntries(manager: NavigatorFragmentManager, list: List<FragmentEntry>) {
            manager.beginTransaction()

            for (entry in list) {
                val fragment = manager.getFragment(entry.id)

                if (fragment != null) {
                    val target = fragment.fragmentEntry ?: continue

                    // Drop the pending launch-for-result info of the closed fragment
                    state.launchesForResult.firstOrNull { it.idTo == target.id }?.let {
                        state.launchesForResult.remove(it)
                    }

                    detachEntry(target)
                    state.stackGroup.removeEntry(target)
                    executePendingActions()
                }
            }

            manager.commitTransaction()
        }
    }

    /**
     * Carries a detached fragment's pending result from detachEntry to deliverActivityResult.
     */
    class ActivityResultData(public val resultCode: Int, public val data: Intent?)

    companion object
}
