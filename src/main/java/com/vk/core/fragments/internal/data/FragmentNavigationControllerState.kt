/*
 * Bundles the navigator's saved state: pending for-result launch requests, the stack group, the
 * current entry and a build version code. One constructor builds fresh state for the running
 * build; the other reads saved state, and serializeTo writes the same fields in the order that
 * constructor reads them. A StackOverflowError while writing is reported with a compact dump of
 * every stack and then rethrown.
 */
package com.vk.core.fragments.internal.data

import com.vk.core.apps.BuildInfo
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.exceptions.StackSerializationException
import com.vk.core.fragments.internal.stack.FStack
import com.vk.core.fragments.internal.stack.FStackGroup
import com.vk.core.serialize.Serializer
import com.vk.metrics.eventtracking.EventTracking
import java.util.LinkedList

internal class FragmentNavigationControllerState : Serializer.StreamParcelableAdapter {
    // Incoming navigation requests for result
    val launchRequests: LinkedList<LaunchForResultInfo>

    // Состояние фрагментов (стек приложения)
    val stacks: FStackGroup

    // Текущий фрагмент
    var currentEntry: FragmentEntry?

    val buildVersion: Int

    val stackGroup: FStackGroup
        get() = stacks

    val launchesForResult: LinkedList<LaunchForResultInfo>
        get() = launchRequests

    constructor(entries: List<FragmentEntry>) {
        launchRequests = LinkedList()
        stacks = FStackGroup(entries)
        currentEntry = null

        // Stamped with the running build so a restored state shows which build wrote it.
        buildVersion = BuildInfo.versionCode
    }

    constructor(serializer: Serializer) {
        // A missing list becomes empty, while a missing stack group throws at the non-null
        // assertion.
        launchRequests = LinkedList(serializer.readParcelableList<LaunchForResultInfo>(LaunchForResultInfo::class.java.classLoader).orEmpty())
        stacks = serializer.readParcelable<FStackGroup>(FStackGroup::class.java.classLoader)!!
        currentEntry = serializer.readParcelable<FragmentEntry>(FragmentEntry::class.java.classLoader)

        buildVersion = serializer.readInt()
    }

    override fun serializeTo(serializer: Serializer) {
        try {
            serializer.writeParcelableList(launchRequests)
            serializer.writeParcelable(stacks)
            serializer.writeParcelable(currentEntry)
            serializer.writeInt(buildVersion)
        } catch (e: StackOverflowError) {
            EventTracking.reportException(
                StackSerializationException(
                    stacksDump = stacks.stacks.joinToString(prefix = "{", postfix = "}", transform = StackFormatter),
                    cause = e
                )
            )
            throw e
        }
    }

    private object StackFormatter : (FStack) -> CharSequence {
        override fun invoke(stack: FStack): CharSequence = buildString {
            // Example: a stack of 12 entries prints ten quoted class names followed by
            // joinToString's truncation marker.
            val stackTrimmedTo = 10
            // canonicalName is null for local and anonymous classes, so those print as empty
            // quotes.
            append('"').append(stack.rootEntry.fragmentClass.canonicalName.orEmpty()).append('"')
            append(": ")
            append(
                stack.copyEntries()
                    .joinToString(prefix = "[", postfix = "]", limit = stackTrimmedTo, transform = EntryFormatter)
            )
        }

        private object EntryFormatter : (FragmentEntry) -> CharSequence {
            override fun invoke(e: FragmentEntry): CharSequence {
                return "\"${e.fragmentClass.canonicalName.orEmpty()}\""
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<FragmentNavigationControllerState> = object : Serializer.Creator<FragmentNavigationControllerState> {
            override fun createFromSerializer(serializer: Serializer) =
                FragmentNavigationControllerState(serializer)

            override fun newArray(size: Int): Array<FragmentNavigationControllerState?> = arrayOfNulls(size)
        }
    }
}
