/*
 * Drives the sticker settings screen in MVI style. handleAction turns each action into interactor
 * calls for data, router calls for navigation and dialogs, and effects that the reducer folds into
 * view state. Init is handed to the base class as the initial action. It registers a broadcast
 * receiver that turns every stickers-reloaded broadcast into a Refresh action, and Refresh
 * rebuilds a full SettingsState snapshot from the interactor. Subscriptions from toggling a pack
 * and from the menu's show and hide buttons go into disposables(). onRelease releases the
 * interactor and unregisters the receiver, which needs Init to have registered it first.
 */
package com.vk.stickers.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import az.DisposableUtils
import az.RxUtils
import com.vk.dto.stickers.StickerStockItem
import ks0.BaseFeature
import o11.ListWrapper
import o11.SettingsState
import o11.StickerSettingsInteractor

internal class StickerSettingsFeature(
    private val context: Context,
    reducer: SettingsReducer,
    private val interactor: StickerSettingsInteractor,
    private val router: StickerSettingsRouter,
) : BaseFeature<SettingsViewState, SettingsStateHolder, SettingsAction, SettingsEffect>(
    SettingsAction.Init,
    reducer,
) {

    /**
     * Success handler that ignores its value, for calls where only the error path matters.
     */
    private object NoOpConsumer : Function1<Any?, Unit> {
        override fun invoke(value: Any?) {}
    }

    override fun handleAction(
        state: SettingsStateHolder,
        action: SettingsAction,
    ) {
        when (action) {
            // Init registers the receiver, starts a reload and emits Started. Resume repeats only
            // the reload.
            SettingsAction.Init -> {
                registerStickersReceiver()
                interactor.reload()
                emit(SettingsEffect.Started)
            }
            SettingsAction.Resume -> {
                interactor.reload()
            }
            SettingsAction.Refresh -> {
                emit(SettingsEffect.StateLoaded(buildState()))
            }
            is SettingsAction.OpenPack -> {
                router.openPack(action.pack)
            }
            is SettingsAction.PackTap -> {
                // Traced by case: a pack that findPack returns is disabled after the user
                // confirms. An inactive pack that findPack does not return is enabled at once. An
                // active pack that findPack does not return leads to no call.
                val sticker = interactor.findPack(action.pack)
                if (action.pack.isActive() || sticker != null) {
                    // An already added pack is disabled only after the user confirms
                    if (sticker != null) {
                        router.confirmDisable { setPackEnabledAction(sticker) }
                    }
                } else setPackEnabled(action.pack, true)
            }
            is SettingsAction.RemovePack -> {
                interactor.removePack(action.pack)
                emit(SettingsEffect.PackRemoved(action.pack))
            }
            is SettingsAction.AddPack -> {
                interactor.addPack(action.pack)
                emit(SettingsEffect.PackAdded(action.pack))
            }
            is SettingsAction.MovePack -> {
                // A successful move is ignored. On error, reportLoadError re-emits the whole
                // state, so the view is reset to the interactor's current order.
                interactor.movePack(action.from, action.to)
                    .subscribe(
                        NoOpConsumer,
                        { reportLoadError(it) },
                    )
            }
            SettingsAction.Close -> {
                router.close()
            }
            is SettingsAction.ShowPackInfo -> {
                router.showPackInfo(action.pack)
            }
            is SettingsAction.PrirozoMenu -> router.showPrirozoMenu(
                isShow = !action.isVisible,
                block = {
                    when(it) {
                        // The menu is asked to show when action.isVisible is false. EDIT opens the
                        // editor only when prirozoId is non-null.
                        StickerSettingsRouter.PrirozoMenuButton.EDIT -> {
                            action.prirozoId?.let(router::openPrirozoEditor)
                        }
                        // SHOW emits Loading(true) once the visibility change completes, and HIDE
                        // emits Loading(false) in the same way.
                        StickerSettingsRouter.PrirozoMenuButton.SHOW -> disposables().add(
                            interactor.setPrirozoVisible(true)
                                .subscribe { onShown() }
                        )
                        StickerSettingsRouter.PrirozoMenuButton.HIDE -> disposables().add(
                            interactor.setPrirozoVisible(false)
                                .subscribe { onHidden() }
                        )
                    }
                },
            )
            is SettingsAction.OpenStore -> {
                router.openStore()
            }
            is SettingsAction.Sync -> {
                interactor.sync()
            }
            else -> Unit
        }
    }

    /**
     * Shows a progress indicator on context while the interactor changes the pack. On success it
     * emits Updated with a fresh privacy-list flag and the current main packs.
     */
    fun setPackEnabled(item: StickerStockItem, enabled: Boolean) {
        DisposableUtils.addTo(
            RxUtils.withProgress(interactor.setPackEnabled(item, enabled), context)
                .subscribe { dispatchSettingsUpdate(it) },
            disposables(),
        )
    }

    /**
     * Confirmation callback for PackTap, so it always disables.
     */
    private fun setPackEnabledAction(item: StickerStockItem) = setPackEnabled(item, false)

    private fun onShown() {
        emit(SettingsEffect.Loading(true))
    }

    private fun onHidden() {
        emit(SettingsEffect.Loading(false))
    }

    private fun dispatchSettingsUpdate(result: Boolean) {
        emit(
            SettingsEffect.Updated(
                show = interactor.showPrivacyList(),
                main = interactor.mainPacks(),
            )
        )
    }

    /**
     * Answers a failed move by emitting a full snapshot rebuilt from the interactor.
     */
    private fun reportLoadError(error: Throwable) {
        emit(SettingsEffect.StateLoaded(buildState()))
    }

    /**
     * Reads every field from the interactor at call time, with modal packs wrapped in ListWrapper.
     */
    fun buildState(): SettingsState =
        SettingsState(
            showPrivacyList = interactor.showPrivacyList(),
            main = interactor.mainPacks(),
            modalPacks = interactor.modalPacks().let(::ListWrapper),
            userStorageRatio = interactor.userStorageRatio(),
            mainAvailable = interactor.isMainAvailable(),
            modalAvailable = interactor.isModalAvailable(),
        )

    /**
     * The intent's contents are ignored, so any matching broadcast dispatches Refresh.
     */
    private val reloadStickersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            dispatch(SettingsAction.Refresh)
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
     */
    fun registerStickersReceiver() {
        ContextCompat.registerReceiver(
            context,
            reloadStickersReceiver,
            IntentFilter("com.syvitix.android.STICKERS_RELOADED"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    override fun onRelease() {
        super.onRelease()
        interactor.release()
        // Android throws IllegalArgumentException here if the receiver was never registered, so
        // Init must have run before release.
        context.unregisterReceiver(reloadStickersReceiver)
    }
}
