package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.base.MviReducer
import com.vk.mvi.core.property.of
import com.vk.mvi.core.view.ViewStateProperty
import com.vk.tv.domain.model.TvUrl

/**
 * The screen starts as Login with no bitmap and TvUrl.empty, so the QR layout shows before any
 * code arrives.
 */
internal class TvLoginReducer : MviReducer<TvLoginRenderState, UpdateAction, TvLoginState>(
    initialState = TvLoginState.Login(null, TvUrl.empty)
) {

    /**
     * The previous state is ignored. The next state comes from the update action alone.
     */
    override fun reduce(state: TvLoginState, updateAction: UpdateAction): TvLoginState {
        return when (updateAction) {
            is UpdateAction.UpdateQrCode -> TvLoginState.Login(
                bitmapQr = updateAction.bitmapQr,
                shortUrl = updateAction.shortUrl
            )

            is UpdateAction.UpdateAccount -> TvLoginState.Confirmation(
                avatarUrl = TvUrl(updateAction.account.avatarUrl ?: ""),
                name = updateAction.account.name,
                shortName = updateAction.account.shortName
            )

            is UpdateAction.UpdateEmptyAction -> TvLoginState.EmptyState
        }
    }

    /**
     * Creates one slot per state kind. Each property is bound to the matching field of that state.
     */
    override fun createInitialState(): TvLoginRenderState {
        return TvLoginRenderState(
            loginSlot = createSlot { scope: ViewStateProperty.Builder<TvLoginState.Login> ->
                Login(
                    bitmapQr = of(scope, TvLoginState.Login::bitmapQr),
                    shortUrl = of(scope, TvLoginState.Login::shortUrl),
                )
            },
            confirmationSlot = createSlot { scope: ViewStateProperty.Builder<TvLoginState.Confirmation> ->
                Confirmation(
                    avatarUrl = of(scope, TvLoginState.Confirmation::avatarUrl),
                    name = of(scope, TvLoginState.Confirmation::name),
                    shortName = of(scope, TvLoginState.Confirmation::shortName)
                )
            },
            emptySlot = createSlot { _: ViewStateProperty.Builder<TvLoginState.EmptyState> -> EmptyViewState }
        )
    }

    /**
     * Only the slot matching the current state's type is rendered.
     */
    override fun render(state: TvLoginState, renderState: TvLoginRenderState) {
        when (state) {
            is TvLoginState.Login -> renderSlot(renderState.loginSlot, state)
            is TvLoginState.Confirmation -> renderSlot(renderState.confirmationSlot, state)
            is TvLoginState.EmptyState -> renderSlot(renderState.emptySlot, state)
        }
    }
}
