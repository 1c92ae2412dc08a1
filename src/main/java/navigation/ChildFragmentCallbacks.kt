package navigation

import androidx.fragment.app.Fragment

/**
 * A parent fragment that hears when one of its child screens pauses or resumes.
 */
interface ChildFragmentCallbacks {
    fun onChildPaused()

    fun onChildResumed(fragment: Fragment)
}
