/*
 * Hosts the sticker settings screen. onCreateFeature wires an interactor, a reducer and a router
 * into a StickerSettingsFeature. onCreateContent builds the SettingsView and keeps it, so every
 * later view state can be bound to it. Actions from the view go to the feature, except Dismiss,
 * which closes the fragment directly. Each resume sends Resume so the interactor reloads.
 */
package com.vk.stickers.settings

import android.os.Bundle
import android.view.View
import ay0.StorageProvider
import com.vk.mvi.androidx.MviImplFragment
import holder.MviState
import ng0.ContextProvider
import o11.StickerSettingsInteractor
import rg0.SchedulersProvider
import com.vk.mvi.core.view.ViewContent
import callbacks.AudioSearchCallbacks
import com.vk.navigation.NavigationArgs
import z01.StorageAdapter

internal class StickerSettingsFragment : MviImplFragment<
    StickerSettingsFeature,
    SettingsViewState,
    SettingsAction,
>(), AudioSearchCallbacks {

    /**
     * Navigation arguments that open this fragment class.
     */
    class FragmentScreen : NavigationArgs(StickerSettingsFragment::class.java)

    /**
     * Set in onCreateContent, so onBindViewState depends on the content having been created first.
     */
    private lateinit var settingsView: SettingsView

    override fun onBindViewState(
        state: SettingsViewState,
        view: View,
    ) {
        settingsView.bind(state)
    }

    override fun onCreateFeature(
        bundle: Bundle?,
        savedState: MviState?,
    ): StickerSettingsFeature {
        // The same storage is passed both directly and wrapped in StorageAdapter as the editor, so
        // reads and edits go to one store.
        val storage = StorageProvider.storage()
        val interactor = StickerSettingsInteractor(
            context = ContextProvider.get(),
            schedulers = SchedulersProvider.get(),
            storage = storage,
            editor = StorageAdapter(storage),
        )
        return StickerSettingsFeature(
            context = requireContext(),
            reducer = SettingsReducer(),
            interactor = interactor,
            router = StickerSettingsRouter(
                context = requireContext(),
            )
        )
    }

    override fun onResume() {
        super.onResume()
        sendAction(SettingsAction.Resume)
    }

    override fun onCreateContent(): ViewContent =
        ViewContent.ViewInstance(
            SettingsView(
                context = requireContext(),
                viewOwner = getViewOwner(),
                onLaunchIntent = { dispatchAction(it) },
            ).also {
                settingsView = it
            }.rootView()
        )

    /**
     * Dismiss is handled here and never reaches the feature, and every other action is forwarded
     * unchanged.
     */
    private fun dispatchAction(action: SettingsAction) {
        when (action) {
            is SettingsAction.Dismiss -> finish()
            else -> sendAction(action)
        }
    }
}
