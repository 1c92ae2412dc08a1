/*
 * Keeps a fixed root fragment entry plus a last-in-first-out list of entries stacked above it, and
 * writes both to a Serializer so the stack can be rebuilt. Pushes and pops work at the tail of a
 * LinkedList, while the root stays outside that list and is never popped. The alias members
 * forward to push, peekTop and pop. CREATOR reads the root first and then the list, the same order
 * serializeTo writes them.
 */
package com.vk.core.fragments.internal.stack

import com.vk.core.fragments.FragmentEntry
import com.vk.core.serialize.Serializer
import java.util.LinkedList

internal class FStack private constructor(
    val rootEntry: FragmentEntry,
    private val entries: LinkedList<FragmentEntry>
) : Serializer.StreamParcelableAdapter() {

    constructor(rootEntry: FragmentEntry) : this(rootEntry, LinkedList())

    fun push(entry: FragmentEntry) {
        entries += entry
    }

    fun pop(): FragmentEntry? {
        // Returns null on an empty stack, since removeLast would throw there.
        return if (entries.isEmpty()) {
            null
        } else {
            entries.removeLast()
        }
    }

    fun peekTop(): FragmentEntry? {
        return entries.lastOrNull()
    }

    fun removeEntry(entry: FragmentEntry): Boolean {
        return entries.remove(entry)
    }

    // Entries are matched by id, not by identity.
    fun containsEntry(entry: FragmentEntry?): Boolean {
        return entries.any { it.id == entry?.id }
    }

    fun addAllEntriesTo(list: LinkedList<FragmentEntry>): Boolean {
        return list.addAll(entries)
    }

    fun copyEntries(): List<FragmentEntry> {
        // Returns a new list, so later pushes and pops leave the copy unchanged.
        return LinkedList(entries)
    }

    val lastEntry: FragmentEntry?
        get() = peekTop()

    fun addEntry(entry: FragmentEntry) = push(entry)

    fun removeLastEntry(): FragmentEntry? = pop()

    val isEmpty: Boolean
        get() = entries.isEmpty()

    val size: Int
        get() = entries.size

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(rootEntry)
        s.writeParcelableList(entries)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<FStack> {
            override fun createFromSerializer(serializer: Serializer): FStack {
                // A missing root fails the !! check and throws, while a missing list becomes an
                // empty stack.
                return FStack(
                    serializer.readParcelable<FragmentEntry>(FragmentEntry::class.java.classLoader)!!,
                    LinkedList(serializer.readParcelableList<FragmentEntry>(FragmentEntry::class.java.classLoader).orEmpty())
                )
            }

            override fun newArray(size: Int): Array<FStack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
