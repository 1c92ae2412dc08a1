/*
 * Holds an observable stream of TvAboutViewState and is typed as an Action2.
 */
package com.vk.tv.features.about.presentation

import app.contracts.Action2
import com.vk.mvi.core.Observable

class TvAboutScreenState(
    val content: Observable<TvAboutViewState>
) : Action2
