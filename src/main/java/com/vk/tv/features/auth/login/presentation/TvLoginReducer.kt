/*
 * Holds the login screen state. reduce maps each UpdateAction to a new TvLoginState,
 * createInitialViewState builds one observable view per state variant, and bindView renders the
 * current state into the view for its variant.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.base.BaseStateHolder
import binding.bind
import com.vk.mvi.core.view.StateObservers
import com.vk.tv.domain.model.TvUrl

/**
 * The first state is the QR variant, with no bitmap and an empty short URL.
 */
internal class TvLoginReducer : BaseStateHolder<TvLoginRenderState, UpdateAction, TvLoginState>(
    state = TvLoginState.Login(null, TvUrl.EMPTY)
) {

    /**
     * The previous state is never read, so each update replaces the whole state. A null avatarUrl
     * becomes a TvUrl of an empty string, and the account's firstName becomes shortName.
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
                shortName = updateAction.account.firstName
            )

            is UpdateAction.UpdateEmptyAction -> TvLoginState.EmptyState
        }
    }

    /**
     * Each view field binds to the matching state property by reference, so its Observable follows
     * that field.
     */
    override fun createInitialViewState(): TvLoginRenderState {
        return TvLoginRenderState(
            loginSlot = requestView { scope: StateObservers.Builder<TvLoginState.Login> ->
                Login(
                    bitmapQr = scope.bind(TvLoginState.Login::bitmapQr),
                    shortUrl = scope.bind(TvLoginState.Login::shortUrl),
                )
            },
            confirmationSlot = requestView { scope: StateObservers.Builder<TvLoginState.Confirmation> ->
                Confirmation(
                    avatarUrl = scope.bind(TvLoginState.Confirmation::avatarUrl),
                    name = scope.bind(TvLoginState.Confirmation::name),
                    shortName = scope.bind(TvLoginState.Confirmation::shortName)
                )
            },
            emptySlot = requestView { _: StateObservers.Builder<TvLoginState.EmptyState> -> EmptyViewState }
        )
    }

    /**
     * A new TvLoginState variant needs a branch here and its own slot in TvLoginRenderState.
     */
    override fun bindView(state: TvLoginState, renderState: TvLoginRenderState) {
        when (state) {
            is TvLoginState.Login -> renderScene(renderState.loginSlot, state)
            is TvLoginState.Confirmation -> renderScene(renderState.confirmationSlot, state)
            is TvLoginState.EmptyState -> renderScene(renderState.emptySlot, state)
        }
    }
}
