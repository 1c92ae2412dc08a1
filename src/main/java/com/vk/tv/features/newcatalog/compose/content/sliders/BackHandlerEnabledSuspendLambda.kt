/*
 * Recomputes a back-handling flag for a catalog slider: invoke acts only for sliders of style
 * TV_CHANNEL and passes isBackHandlerEnabled to setScrollSuppressed; for any other style the state
 * is left untouched.
 */
package com.vk.tv.features.newcatalog.compose.content.sliders

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.vk.tv.features.newcatalog.TvCatalogState
import com.vk.tv.features.newcatalog.model.TvSliderStyle
import com.vk.tv.features.newcatalog.model.TvSliderUiModel

/**
 * Обновляет флаг isBackHandlerEnabled для слайдера со стилем TV_CHANNEL
 */
class BackHandlerEnabledSuspendLambda(
    private val slider: TvSliderUiModel,
    private val state: TvCatalogState.Content,
    private val currentRowIndex: MutableIntState,
    private val isBackHandlerEnabled: MutableState<Boolean>,
) {
    fun invoke() {
        if (slider.style == TvSliderStyle.TV_CHANNEL) {
            // The computed value is true only when the catalog state reports back as available and
            // the current row is not row 0; on the first row it is always false.
            setScrollSuppressed(
                isBackHandlerEnabled,
                state.isBackAvailable && currentRowIndex.intValue != 0,
            )
        }
    }
}
