/*
 * Models a fragment transition as one of two sealed cases, Entering or Exiting, each holding its
 * Fragment; the companion factories return either case typed as the base class.
 */
package app.fragment.events

import androidx.fragment.app.Fragment

sealed class FragmentTransitionEvent {

    data class Entering(val fragment: Fragment) : FragmentTransitionEvent()
    data class Exiting(val fragment: Fragment) : FragmentTransitionEvent()

    companion object {

        fun entering(fragment: Fragment): FragmentTransitionEvent {
            return Entering(fragment)
        }

        fun exiting(fragment: Fragment): FragmentTransitionEvent {
            return Exiting(fragment)
        }
    }
}
