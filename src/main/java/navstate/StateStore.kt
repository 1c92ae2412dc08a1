package navstate

import android.os.Bundle
import com.vk.core.fragments.internal.data.FragmentNavigationControllerState

/**
 * Keeps a fragment navigator's stacks in the saved instance state.
 */
internal class StateStore {

    fun save(bundle: Bundle, state: FragmentNavigationControllerState) {
        bundle.putParcelable(KEY_STATE, state)
    }

    /** The saved stacks, or null when the bundle holds none. */
    @Suppress("DEPRECATION")
    fun restore(bundle: Bundle?): FragmentNavigationControllerState? {
        bundle ?: return null
        bundle.classLoader = FragmentNavigationControllerState::class.java.classLoader
        return bundle.getParcelable(KEY_STATE)
    }

    private companion object {
        const val KEY_STATE = "fragment_navigator_state"
    }
}
