/*
 * Exposes two slide transitions. Each property read calls toTransition again instead of keeping a
 * stored value.
 */
package app.transition

import com.vk.core.fragments.internal.transition.impl.TransitionAnimationSimple
import ui.fragment.FragmentTransitionListener.FragmentTransition

object TransitionAnimationPresets {

    val slideFromBottom: FragmentTransition
        get() = TransitionAnimationSimple.Companion.Type.SLIDE_FROM_BOTTOM.toTransition()

    val slideFromRight: FragmentTransition
        get() = TransitionAnimationSimple.Companion.Type.SLIDE_FROM_RIGHT.toTransition()
}
