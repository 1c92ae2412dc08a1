/*
 * Returns a new TvUiTrackingConfig as the UiTrackingConfig on each invocation.
 */
package com.vk.tv

import com.vk.core.ui.tracking.UiTrackingConfig
import tvstat.TvUiTrackingConfig

internal object UiTrackingProvider : () -> UiTrackingConfig {
    override fun invoke(): UiTrackingConfig = TvUiTrackingConfig()
}
