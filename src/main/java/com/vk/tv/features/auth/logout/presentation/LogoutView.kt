/*
 * Holds the logout screen's view scene, whose Main view state exposes an observable title and an
 * observable nullable avatar URL; Empty is a variant with no properties.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState
import com.vk.mvi.core.data.MviViewState

class LogoutView(
    val view: ViewSceneObservable<ViewState.Main>,
) : MviRenderState {

    interface ViewState : MviViewState<TvLogoutState> {
        object Empty : ViewState

        data class Main(
            val logoutTitleView: Observable<String>,
            val avatarImageView: Observable<String?>,
        ) : ViewState
    }
}
