package com.vk.mvi.core

import com.vk.mvi.core.data.MviAction
import com.vk.mvi.core.data.MviRenderState

/**
 * Owners must call onDestroy; dispatch takes any number of actions, including none.
 */
interface MviFeature<VS : MviRenderState, A : MviAction> : Destroyable {

    val viewState: VS

    /**
     * Dispatch input actions to the feature.
     */
    fun dispatch(vararg uiAction: A)

}
