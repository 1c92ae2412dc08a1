/*
 * Handles debug menu actions by changing the API host settings in ApiHostStore and sending state
 * actions on to DebugMenuReducer through patch. Load and EditDomainResult both re-read the
 * resolved host. Reset and flipper changes write to the store first and patch afterwards, because
 * the reducer reads the store when it builds state. One-off UI effects such as dialogs and
 * messages go out on a separate event channel instead of through state.
 */
package com.vk.tv.features.debugmenu.presentation.common

import app.api.ApiHostStore
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.features.debugmenu.presentation.common.DomainLoadedAction

internal class DebugMenuFeature : BasePresenter<DebugMenuStoreHolder, DebugMenuState, DebugMenuAction, DebugMenuStateAction>(
    DebugMenuAction.Load,
    DebugMenuReducer(),
) {

    /**
     * Канал с эффектами(алерты, модалки и пр.)
     *
     */
    private val eventChannel: EventChannel<DebugMenuEvent> = LifecycleBoundSubject.create()
    /**
     * Read-only view of the private channel, so only this presenter can send effects.
     */
    val events: EventChannel<DebugMenuEvent> get() = eventChannel

    override fun handleAction(state: DebugMenuState, action: DebugMenuAction) {
        when (action) {
            DebugMenuAction.Load -> reloadState()
            DebugMenuAction.Refresh -> openEditDomainEvent()
            DebugMenuAction.ResetDomainClicked -> resetDomain()
            DebugMenuAction.TogglesClicked -> openTogglesEvent()
            DebugMenuAction.EditDomainResult -> reloadState()
            // Moves the focus to Disabled once the menu is visible; the reducer does nothing to it
            // before Content exists.
            DebugMenuAction.MenuShown -> patch(DebugMenuStateAction.ClearNewSwitchFlag)
            is DebugMenuAction.OnFlipperSwitchClicked -> setFlipperEnabled(action.isChecked)
        }
    }

    /**
     * The host is stored before patching because ResetDomainAction rebuilds state from
     * defaultHost, and the message shown is that host string.
     */
    private fun resetDomain() {
        ApiHostStore.storeHost(ApiHostStore.defaultHost())
        patch(ResetDomainAction)
        eventChannel.send(DebugMenuEvent.ShowMessage(ApiHostStore.defaultHost()))
    }

    /**
     * Эффект открытия окна редактирования домена
     *
     */
    private fun openEditDomainEvent() {
        eventChannel.send(DebugMenuEvent.OpenEditDomain)
    }

    /**
     * Эффект открытия панели тоглов
     */
    private fun openTogglesEvent() {
        eventChannel.send(DebugMenuEvent.OpenToggles)
    }

    /**
     * Применяем настройки флиппер
     *
     */
    private fun setFlipperEnabled(isChecked: Boolean) {
        ApiHostStore.setFlipperEnabled(isChecked)
        patch(DebugMenuStateAction.FlipperUpdated)
        eventChannel.send(DebugMenuEvent.ShowMessage("flipper enabled = $isChecked"))
    }


    /**
     * Загрузить стейт
     *
     */
    private fun reloadState() {
        // The reducer compares this resolved host with defaultHost to choose the domain button
        // style.
        patch(DomainLoadedAction(ApiHostStore.resolveApiHost()))
    }
}
