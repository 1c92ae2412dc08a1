package com.vk.mvi.compose.common

import androidx.compose.runtime.MutableState
import feature.FeatureWrap
import state.StateMarker

// Отправляет начальное действие, если состояние ещё не сохранено (или если это требуется всегда), и сохраняет новое состояние
internal fun initFeatureSavedState(
    savedState: MutableState<StateMarker?>,
    alwaysSendInitialAction: Boolean,
    featureWrap: FeatureWrap<*, Any, Any, *>,
) {
    if (savedState.value == null || alwaysSendInitialAction) {
        featureWrap.sendInitialAction()
        // State is saved after the action so it reflects it; once non-null, later calls send
        // nothing unless alwaysSendInitialAction is set.
        savedState.value = featureWrap.saveState()
    }
}
