package com.vk.core.fragments.transition

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * How a fragment is animated by the navigator's transaction: [Type.trasition] gives the
 * transition applied when the fragment is shown ([Transitions.to]) and when it is left
 * ([Transitions.from]).
 */
class TransitionOption {

    class Type(val trasition: Transitions)

    class Transitions(private val to: Transition, private val from: Transition) {
        fun to(): Transition = to

        fun from(): Transition = from
    }

    fun interface Transition {
        fun transition(transaction: FragmentTransaction, to: Fragment?, from: Fragment?)
    }
}
