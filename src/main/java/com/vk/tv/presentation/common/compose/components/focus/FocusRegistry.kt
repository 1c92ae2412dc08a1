/*
 * Stores one FocusRequester per FocusKey so focus can be moved to an element by its key.
 * notifyListeners hands every listener whatever key the caller passes, and the registry itself
 * keeps no current key. Keys are matched by equals, so a RootFocusKey instance matches only
 * itself.
 */
package com.vk.tv.presentation.common.compose.components.focus

import androidx.compose.ui.focus.FocusRequester

public class FocusRegistry : FocusRequesterLookup {

    private val requesters = mutableMapOf<FocusKey, FocusRequester>()
    private val listeners = hashSetOf<FocusKeyListener>()

    override fun findRequester(key: FocusKey): FocusRequester? = requesters[key]

    public fun addListener(listener: FocusKeyListener) {
        listeners.add(listener)
    }

    public fun notifyListeners(currentKey: FocusKey?) {
        listeners.forEach { listener ->
            listener.onFocusKeyChanged(currentKey)
        }
    }

    public fun registerRequester(key: FocusKey, requester: FocusRequester) {
        // Registering a key twice without unregistering it first throws IllegalStateException.
        check(!requesters.contains(key)) { "key is already registered: $key" }
        requesters[key] = requester
    }

    public fun removeListener(listener: FocusKeyListener) {
        listeners.remove(listener)
    }

    public fun unregisterRequester(key: FocusKey, requester: FocusRequester) {
        check(requesters[key] == requester) { "incorrect key and requester combination" }
        requesters.remove(key)
    }
}
