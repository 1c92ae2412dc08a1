package holder

import com.vk.mvi.core.SceneBinder

/**
 * A view state that hands its one scene to the view through [store].
 */
interface MviFeature : MviViewState {
    val store: SceneBinder<*>
}
