/*
 * Groups the three view observables that createInitialViewState builds and bindView later pushes
 * states into.
 */
package com.vk.tv.features.menu.presentation

import com.vk.mvi.core.Observable
import holder.MviViewState

public class MenuBindings(
    public val contentBinder: Observable<ContentBinder>,
    public val focusBinder: Observable<FocusBinder>,
    public val mainBinder: Observable<MainViewState>,
) : MviViewState
