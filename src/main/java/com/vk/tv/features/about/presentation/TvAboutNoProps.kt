/*
 * Empty view-state object typed on Nothing, so it carries no observable properties.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.data.MviViewState

internal object TvAboutNoProps : MviViewState<Nothing>
