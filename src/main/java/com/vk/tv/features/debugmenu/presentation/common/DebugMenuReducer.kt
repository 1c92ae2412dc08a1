/*
 * Turns state actions into DebugMenuState, building Content from ApiHostStore and the smart switch
 * feature flag, and binds Content fields to the view holder. Load and reset produce a fresh
 * Content with Idle focus. Flipper and focus updates only copy an existing Content and leave any
 * other state as it is. Nothing is rendered until the state is Content.
 */
package com.vk.tv.features.debugmenu.presentation.common

import app.api.ApiHostStore
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.mvi.core.base.BaseStateHolder
import binding.bind
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuButton
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.debugmenu.presentation.common.DomainLoadedAction

internal class DebugMenuReducer : BaseStateHolder<DebugMenuStoreHolder, DebugMenuStateAction, DebugMenuState>(DebugMenuState.Empty) {

    /**
     * Read once and cached for this reducer's lifetime, so a later flag change is not seen.
     */
    private val smartSwitchFlag: Boolean by lazyNone {
        TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_SWITCH.isEnabled()
    }
    
    private fun isSmartSwitchEnabled(): Boolean {
        return smartSwitchFlag
    }

    override fun reduce(
        state: DebugMenuState,
        action: DebugMenuStateAction,
    ): DebugMenuState = when (action) {
        is DomainLoadedAction -> buildDomainState(action.host)
        // Reads the flag back from the store instead of carrying it in the action, so the store
        // must already be updated when this runs.
        DebugMenuStateAction.FlipperUpdated -> when (state) {
            is DebugMenuState.Content -> state.copy(isFlipperEnabled = ApiHostStore.isFlipperEnabled())
            else -> state
        }
        is ResetDomainAction -> buildDefaultState()
        // Before the first Load the state is still Empty, so this action is ignored.
        DebugMenuStateAction.ClearNewSwitchFlag -> when (state) {
            is DebugMenuState.Content -> state.copy(focus = TvDebugMenuFocus.Disabled())
            else -> state
        }
    }

    private fun buildDefaultState(): DebugMenuState.Content = DebugMenuState.Content(
        domain = ApiHostStore.defaultHost(),
        domainButton = DebugMenuButton.Secondary,
        focus = TvDebugMenuFocus.Idle,
        isFlipperEnabled = ApiHostStore.isFlipperEnabled(),
        newSwitchEnabled = isSmartSwitchEnabled(),
    )

    /**
     * Example: if host equals defaultHost, the button is Secondary; any other host, such as one
     * entered in the editor, gives Primary.
     */
    private fun buildDomainState(host: String): DebugMenuState.Content {
        return if (host == ApiHostStore.defaultHost()) {
            buildDefaultState()
        } else {
            return DebugMenuState.Content(
                domain = host,
                domainButton = DebugMenuButton.Primary,
                focus = TvDebugMenuFocus.Idle,
                isFlipperEnabled = ApiHostStore.isFlipperEnabled(),
                newSwitchEnabled = isSmartSwitchEnabled(),
            )
        }
    }

    /**
     * Each holder field is bound to one Content property, so updates reach the view through these
     * bindings.
     */
    override fun createInitialViewState(): DebugMenuStoreHolder = DebugMenuStoreHolder(
        store = requestView { state ->
            DebugMenuStateHolder(
                domain = state.bind(DebugMenuState.Content::domain),
                domainButton = state.bind(DebugMenuState.Content::domainButton),
                focus = state.bind(DebugMenuState.Content::focus),
                flipperEnabled = state.bind(DebugMenuState.Content::isFlipperEnabled),
                switchEnabled = state.bind(DebugMenuState.Content::newSwitchEnabled),
            )
        },
    )

    /**
     * Empty state renders nothing, so the scene appears only after the first DomainLoadedAction or
     * reset.
     */
    override fun bindView(state: DebugMenuState, view: DebugMenuStoreHolder) {
        if (state is DebugMenuState.Content) {
            renderScene(view.store, state)
        }
    }
}
