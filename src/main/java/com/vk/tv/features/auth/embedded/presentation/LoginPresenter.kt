/*
 * Drives the embedded TV sign-in screen. Incoming messages are folded by reduce into one of three
 * states. bindView then pushes each state to the view section that matches its kind. The view is
 * built once, with one observable per section, and each observable comes from one of the mapper
 * objects below.
 */
package com.vk.tv.features.auth.embedded.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateDispatcher
import com.vk.tv.features.auth.embedded.presentation.content.TvEmbeddedAuthContent

class LoginPresenter(state: TvEmbeddedAuthState) : BaseStateHolder<TvEmbeddedAuthContent, TvEmbeddedAuthMessage, TvEmbeddedAuthState>(state) {

    /**
     * The previous state is never read, so each message alone decides the next state. For example,
     * a Loaded message arriving while in Error goes straight back to Loaded.
     */
    override fun reduce(state: TvEmbeddedAuthState, message: TvEmbeddedAuthMessage): TvEmbeddedAuthState {
        // Loaded and LoadingAccount both yield a Loaded state with the payload's URLs, and only
        // accountLoadingInProgress differs (false versus true). The QR and short URL therefore
        // stay in the state while the account loads. Error keeps none of its message's content.
        return when (message) {
            is TvEmbeddedAuthMessage.Loaded -> TvEmbeddedAuthState.Loaded(
                qrUrl = message.payload.qrUrl,
                shortUrl = message.payload.shortUrl,
                accountLoadingInProgress = false,
            )
            is TvEmbeddedAuthMessage.LoadingAccount -> TvEmbeddedAuthState.Loaded(
                qrUrl = message.payload.qrUrl,
                shortUrl = message.payload.shortUrl,
                accountLoadingInProgress = true,
            )
            is TvEmbeddedAuthMessage.Error -> TvEmbeddedAuthState.Error
            TvEmbeddedAuthMessage.Init -> TvEmbeddedAuthState.Init
        }
    }

    /**
     * Each section observable is made by observeView with the mapper for its state kind, and the
     * error section uses ConfirmationBinder.
     */
    override fun createInitialViewState(): TvEmbeddedAuthContent = TvEmbeddedAuthContent(
        init = observeView(InitViewMapper),
        loaded = observeView(LoadedViewMapper),
        error = observeView(ConfirmationBinder),
    )

    override fun bindView(state: TvEmbeddedAuthState, view: TvEmbeddedAuthContent) {
        // Only the section matching the current state's kind receives that state. The other two
        // sections are not pushed anything.
        when (state) {
            is TvEmbeddedAuthState.Loaded ->  pushState(view.loaded, state)

            TvEmbeddedAuthState.Init -> pushState(view.init, state)
            is TvEmbeddedAuthState.Error -> pushState(view.error, state)
        }
    }

    object InitViewMapper : (StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState>) -> TvEmbeddedAuthContent.Section.InitSection {
        /**
         * Init carries no data, so nothing is selected and the singleton section is returned.
         */
        override fun invoke(p1: StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState>): TvEmbeddedAuthContent.Section.InitSection {
            return TvEmbeddedAuthContent.Section.InitSection
        }
    }

    object LoadedViewMapper : (StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState.Loaded>) -> TvEmbeddedAuthContent.Section.LoadedSection {

        override fun invoke(p1: StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState.Loaded>): TvEmbeddedAuthContent.Section.LoadedSection {
            // Each Loaded field is selected separately, so every LoadedSection property is its own
            // ObservableState.
            return TvEmbeddedAuthContent.Section.LoadedSection(
                qrUrl = p1.select(TvEmbeddedAuthState.Loaded::qrUrl),
                shortUrl = p1.select(TvEmbeddedAuthState.Loaded::shortUrl),
                accountLoadingInProgress = p1.select(TvEmbeddedAuthState.Loaded::accountLoadingInProgress),
            )
        }


    }

    object ConfirmationBinder : (StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState.Error>) -> TvEmbeddedAuthContent.Section.ErrorSection {
        /**
         * Error carries no data, so the singleton section is returned without selecting anything.
         */
        override fun invoke(p1: StateDispatcher.StateSelectorBuilder<TvEmbeddedAuthState.Error>): TvEmbeddedAuthContent.Section.ErrorSection {
            return TvEmbeddedAuthContent.Section.ErrorSection
        }
    }
}
