package transitions

import androidx.fragment.app.Fragment
import com.vk.core.fragments.internal.transition.TransitionAnimation

/**
 * Gives the transition animations and shared elements of a fragment being shown or hidden.
 */
interface TransitionProvider {

    /** The animations for [fragment]; null when it has none. */
    fun getTransition(fragment: Fragment): TransitionAnimation.Animations?

    /** Shared elements of [fragment]: transition name to the name in the next screen. */
    fun getSharedElements(fragment: Fragment): Map<String, String>

    companion object {
        /** A provider with no transitions and no shared elements. */
        fun createDefault(): TransitionProvider = object : TransitionProvider {
            override fun getTransition(fragment: Fragment): TransitionAnimation.Animations? = null
            override fun getSharedElements(fragment: Fragment): Map<String, String> = emptyMap()
        }
    }
}
