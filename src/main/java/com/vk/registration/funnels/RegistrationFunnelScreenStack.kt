/*
 * Keeps a back-stack of registration funnel screens, with the newest at the end of the deque, so
 * the current and previous screen can be reported. pushScreen either appends a new entry or, when
 * the screen is already present and not skippable, pops back to it. resetToOrReplaceLast and
 * markScreenSkippable adjust that history. Entries flagged skipWhenReturningBack are passed over
 * by getPreviousScreen and by pushScreen's lookup. The stack serializes through Serializer as a
 * list of entries, each stored as its enum ordinal and skip flag.
 */
package com.vk.registration.funnels

import com.vk.core.serialize.Serializer
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.log.L as AppLogger

class RegistrationFunnelScreenStack private constructor(
    val screens: ArrayDeque<RegistrationFunnelScreen>
) : Serializer.StreamParcelableAdapter() {

    constructor() : this(ArrayDeque())

    override fun serializeTo(s: Serializer) {
        s.writeList(screens)
    }

    /**
     * Keeps indices 0..position and removes the rest from the top. With size 5 and position 1 it
     * removes three entries, leaving two. A position at or past the top removes nothing, and -1
     * empties the stack.
     */
    fun popScreensAbove(position: Int) {
        val stackSize = screens.size
        for (i in position + 1 until stackSize) {
            screens.removeLast()
        }
    }

    fun getCurrentScreen() = screens.lastOrNull()?.screen

    /**
     * Walks down from the entry just below the top and returns the first one not marked skippable.
     * Example: [A, B(skip), C] gives A. Returns null with fewer than two entries or when all lower
     * entries are skippable.
     */
    fun getPreviousScreen(): EventScreen? {
        if (screens.size < 2) return null
        for (i in (screens.size - 2) downTo 0) {
            val screen = screens.getOrNull(i)
            return screen
                ?.takeIf { !it.skipWhenReturningBack }
                ?.screen ?: continue
        }
        return null
    }

    fun markScreenSkippable(screen: EventScreen?) {
        if (screen == null) {
            AppLogger.e(
                "[RegistrationFunnelScreenStack] markScreenSkippable: trying to update a null screen $screens"
            )
            return
        }
        val prevScreenIndex = screens.indexOfLast { it.screen == screen }
        // An absent screen is rejected, while the bottom screen can be marked skippable too.
        // Only the last matching entry is marked.
        if (prevScreenIndex < 0) {
            AppLogger.logWarning(
                "[RegistrationFunnelScreenStack] markScreenSkippable: trying to update unknown screen $screen in stack $screens"
            )
            return
        }
        screens[prevScreenIndex] = screens[prevScreenIndex].copy(skipWhenReturningBack = true)
    }

    fun clear() {
        screens.clear()
    }

    fun resetToOrReplaceLast(screen: EventScreen?) {
        val position = screens.indexOfLast { it.screen == screen }
        // When the screen is absent, the top entry is replaced by it. An empty stack just
        // receives it. A null or duplicate screen leaves the stack one shorter, because pushScreen
        // ignores it.
        if (position == -1) {
            AppLogger.logWarning(
                "[RegistrationFunnelScreenStack] resetToOrReplaceLast: there isn't screen $screen in stack $screens"
            )
            screens.removeLastOrNull()
            pushScreen(screen)
        } else {
            // Warns when at least two entries sit above the match, for example size 4 with the
            // match at 1, but still pops them all.
            if (screens.size - position > 2) AppLogger.logWarning(
                "[RegistrationFunnelScreenStack] resetToOrReplaceLast: too many intermediate screens screen = $screen stack = $screens"
            )
            popScreensAbove(position)
        }
    }

    fun pushScreen(screen: EventScreen?, skipWhenReturningBack: Boolean = false) {
        // A null screen or one equal to the current top is ignored, so repeated pushes of the same
        // screen add nothing.
        if (screen == null || getCurrentScreen() == screen) return
        // Skippable entries are not matched, so a screen whose only earlier entry is skippable
        // gets a fresh entry appended. Example: pushing A onto [A, B, C] pops the stack back to
        // [A].
        val position = screens.indexOfLast { it.screen == screen && !it.skipWhenReturningBack }
        if (position == -1) {
            screens += RegistrationFunnelScreen(screen, skipWhenReturningBack)
        } else {
            popScreensAbove(position)
        }
    }

    /**
     * One stack entry; its flag makes getPreviousScreen and pushScreen's lookup pass over it.
     */
    data class RegistrationFunnelScreen(
        val screen: EventScreen,
        val skipWhenReturningBack: Boolean
    ) : Serializer.StreamParcelableAdapter() {
        override fun serializeTo(s: Serializer) {
            // The creator must read the int and then the boolean in this order. Storing the
            // ordinal ties saved data to the order of the EventScreen constants, so reordering
            // them restores different screens.
            s.writeInt(screen.ordinal)
            s.writeBoolean(skipWhenReturningBack)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<RegistrationFunnelScreen> {
                override fun createFromSerializer(s: Serializer): RegistrationFunnelScreen {
                    val ordinal = s.readInt()
                    val isSkippable = s.readBoolean()
                    return RegistrationFunnelScreen(
                        screen = EventScreen.values()[ordinal],
                        skipWhenReturningBack = isSkippable
                    )
                }

                override fun newArray(i: Int) = arrayOfNulls<RegistrationFunnelScreen>(i)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<RegistrationFunnelScreenStack> {
            override fun createFromSerializer(s: Serializer): RegistrationFunnelScreenStack {
                val screens = s.readList<RegistrationFunnelScreen>(RegistrationFunnelScreen::class.java.classLoader)
                // A null list read from the stream yields an empty stack.
                return RegistrationFunnelScreenStack(ArrayDeque(screens.orEmpty()))
            }

            override fun newArray(i: Int) = arrayOfNulls<RegistrationFunnelScreenStack>(i)
        }
    }
}
