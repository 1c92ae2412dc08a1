/*
 * Carries a playback progress value for a target; the presenter patches it only when the pair
 * differs from the one before.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.TvProgress

internal class ProgressUpdateAction(
    val target: Any?,
    val progress: TvProgress,
) : ShowAllAction3
