/*
 * Keeps one keyboard listener per ViewGroup in a process-wide map and forwards keyboard show and
 * hide events to the callbacks given at registration. register detaches any earlier listener for
 * the same layout before adding the new one to KeyboardState, and unregister removes it from both
 * places. dispatchKeyboardState replays the current keyboard state to the stored callbacks without
 * waiting for an event.
 */
package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import keyboard.KeyboardState

import w3.c_2
import w3.d_2
import w3.n_2
import w3.p_2

object ViewGroupTransitions {
    /**
     * The map holds its layouts strongly, so each layout stays referenced until unregister is
     * called.
     */
    private val listeners = mutableMapOf<ViewGroup, AnimatedLayoutListener>()

    // Replays the current keyboard state to the listener registered for the layout.
    fun dispatchKeyboardState(layout: ViewGroup) {
        if (KeyboardState.isKeyboardShown()) {
            listeners[layout]?.heightListener?.invoke(KeyboardState.keyboardHeight())
        } else {
            listeners[layout]?.onEnd?.invoke()
        }
    }

    fun register(layout: ViewGroup, heightListener: (Int) -> Unit, onEnd: () -> Unit) {
        val listener = AnimatedLayoutListener(layout, heightListener, onEnd)
        // put returns the listener it replaced, which is detached here so a layout never has two
        // listeners attached.
        listeners.put(layout, listener)?.let(KeyboardState::removeListener)
        KeyboardState.addListener(listener)
    }

    fun unregister(layout: ViewGroup) {
        // Detaching has to happen before the entry is removed, because the map entry is the only
        // handle to the listener.
        listeners[layout]?.let(KeyboardState::removeListener)
        listeners.remove(layout)
    }

    private class AnimatedLayoutListener(
        private val group: ViewGroup,
        val heightListener: (Int) -> Unit,
        val onEnd: () -> Unit
    ) : KeyboardState.Listener {
        override fun onKeyboardShown(height: Int) {
            // The object built from p_2 is set up with a DecelerateInterpolator and the value 300,
            // then passed with the group to n_2.b. This happens before the height callback runs
            // and before the relayout.
            p_2()
                .apply {
                    k0(d_2())
                    k0(c_2())
                    c0(DecelerateInterpolator())
                    a0(300)
                }
                .also { n_2.b(group, it) }
            heightListener(height)
            group.requestLayout()
        }

        override fun onKeyboardHidden() {
            n_2.a(group)
            onEnd()
            group.requestLayout()
        }
    }
}
