package com.vk.core.fragments.internal.stack

import com.vk.core.fragments.FragmentEntry
import androidx.fragment.app.Fragment
import com.vk.core.serialize.Serializer
import java.util.LinkedList

internal class FStackGroup private constructor(
    val stacks: LinkedList<FStack>
) : Serializer.StreamParcelableAdapter() {

    /**
     * One stack per root entry, in the given order; the first becomes the front stack.
     */
    constructor(rootEntries: List<FragmentEntry>) : this(LinkedList<FStack>()) {
        rootEntries.forEach { rootEntry ->
            stacks += FStack(rootEntry)
        }
    }

    fun findStackContaining(entry: FragmentEntry?): FStack? {
        return stacks.firstOrNull { it.containsEntry(entry) }
    }

    fun addAllEntriesTo(list: LinkedList<FragmentEntry>) {
        stacks.forEach { stack ->
            stack.addAllEntriesTo(list)
        }
    }

    fun collectRootEntries(list: LinkedList<FragmentEntry>) {
        stacks.forEach { stack ->
            list += stack.rootEntry
        }
    }

    fun getTotalSize(): Int {
        // Counts pushed entries only; root entries are not included.
        return stacks.map { it.size }.sum()
    }

    override fun serializeTo(s: Serializer) {
        s.writeParcelableList(stacks)
    }

    fun pushToFirstStack(entry: FragmentEntry) {
        // Throws NoSuchElementException when the group holds no stacks.
        stacks.first.push(entry)
    }

    // Pops entries off the first stack until the given entry (or an empty stack) is on top.
    fun popUntil(fragment: FragmentEntry?): List<FragmentEntry> {
        val directDestroy = LinkedList<FragmentEntry>()
        var nextFragment: FragmentEntry? = stacks.first.peekTop()
        // Popped entries are returned top first. If the target is null or not on the first stack,
        // that whole stack is emptied.
        while (nextFragment != null && nextFragment != fragment) {
            stacks.first.pop()?.let(directDestroy::plusAssign)
            nextFragment = stacks.first.peekTop()
        }
        return directDestroy
    }

    fun allStacks(): List<FStack> {
        return stacks
    }

    fun removeEntryFromAll(entry: FragmentEntry) {
        stacks.forEach { stack ->
            stack.removeEntry(entry)
        }
    }

    fun moveEmptyStacksToEnd() {
        // Iterates a copy because the loop changes stacks; empty stacks keep their relative order
        // at the end.
        ArrayList(stacks).forEach { stack ->
            if (stack.isEmpty) {
                if (stacks.remove(stack)) {
                    stacks.addLast(stack)
                }
            }
        }
    }

    fun replaceTopEntry(fragmentEntry: FragmentEntry) {
        stacks.first.run {
            // Removing first keeps the entry from appearing twice once it is pushed to the top.
            removeEntry(fragmentEntry)
            push(fragmentEntry)
        }
    }

    fun moveStackToFront(entry: FragmentEntry?, equals: (FragmentEntry?, FragmentEntry?) -> Boolean) {
        // Only the first stack whose root matches is moved.
        val stack = stacks.firstOrNull {
            equals.invoke(it.rootEntry, entry)
        }
        if (stack != null) {
            if (stacks.remove(stack)) {
                stacks.addFirst(stack)
            }
        }
    }

    fun moveStackToFrontByClass(clazz: Class<out Fragment>): Boolean {
        val stack = stacks.firstOrNull {
            it.rootEntry.fragmentClass == clazz
        }
        return if (stack != null) {
            // Returns true only when a matching stack was moved to the front.
            if (stacks.remove(stack)) {
                stacks.addFirst(stack)
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    val currentStack: FStack
        get() = topEntry()

    fun getSize(): Int = getTotalSize()

    fun collectEntries(list: LinkedList<FragmentEntry>) = addAllEntriesTo(list)

    fun removeEntry(entry: FragmentEntry) = removeEntryFromAll(entry)

    /** Empty stacks go behind the others, so the current stack is one with entries when there is one. */
    fun popStack() = moveEmptyStacksToEnd()

    fun findStack(entry: FragmentEntry?): FStack? = findStackContaining(entry)

    /** True when the stack rooted at [rootClass] (the current one for null) holds no entries. */
    fun isStackEmpty(rootClass: Class<out Fragment>?): Boolean =
        (if (rootClass == null) stacks.firstOrNull() else stacks.firstOrNull { it.rootEntry.fragmentClass == rootClass })?.isEmpty ?: true

    /** Pushes [entry] on the stack rooted at its root class, brought to the front, or on the current one. */
    fun pushEntry(entry: FragmentEntry) {
        entry.rootClass?.let { moveStackToFrontByClass(it) }
        pushToFirstStack(entry)
    }

    /** Moves the stack whose root matches [entry] to the front; true when the front stack changed. */
    fun moveToTop(entry: FragmentEntry?, equals: (FragmentEntry?, FragmentEntry?) -> Boolean): Boolean {
        val before = stacks.firstOrNull()
        moveStackToFront(entry, equals)
        return stacks.firstOrNull() !== before
    }

    /** Removes and returns the entries above [entry] on the current stack. */
    fun removeEntriesAbove(entry: FragmentEntry): List<FragmentEntry> = popUntil(entry)

    fun topEntry(): FStack {
        return stacks.first
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<FStackGroup> {
            override fun createFromSerializer(serializer: Serializer): FStackGroup {
                return FStackGroup(
                    LinkedList(serializer.readParcelableList<FStack>(FStack::class.java.classLoader).orEmpty())
                )
            }

            override fun newArray(size: Int): Array<FStackGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
