/*
 * Hosts the SMS-code entry screen as a Compose view inside a fragment and turns the screen's
 * navigation events into fragment actions. The navigation model travels in the arguments bundle
 * under "key_model". ArgsBuilder puts it there and onCreateView reads it back, throwing if it is
 * absent. Back closes only this fragment; finishing the auth scenario reports a login change
 * through the auth bridge and then asks every closable fragment in the parent manager to close.
 */
package com.vk.tv.features.auth.entersmscode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import authbridge.CloseRequestable
import callbacks.AudioSearchCallbacks
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.auth.entersmscode.content.TvEnterSmsCodeContent
import com.vk.tv.features.auth.entersmscode.model.TvEnterSmsCodeNavigationModel
import di.DiScope
import com.vk.navigation.NavigationArgs
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.features.auth.entersmscode.TvEnterSmsCodeNavigationEvent

internal class TvEnterSmsCodeFragment :
    FragmentImpl(),
    CloseRequestable,
    AudioSearchCallbacks {
    /**
     * Resolved on first use, so the DI lookup runs only when a CloseAuthScenario event is handled.
     */
    private val component by lazy {
        DiScope.of(this).component(TvBridgeComponent::class).authBridge
    }

    /**
     * Builds the arguments bundle that onCreateView expects; the key here must match the one read
     * there.
     */
    class ArgsBuilder(navModel: TvEnterSmsCodeNavigationModel) : NavigationArgs(TvEnterSmsCodeFragment::class.java) {
        init {
            args.putParcelable("key_model", navModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView =
        ComposeView(inflater.context).apply {
            // The arguments are read inside the composition, so a fragment created without
            // ArgsBuilder fails here with IllegalArgumentException.
            setContent {
                VkTvTheme.Content {
                    TvEnterSmsCodeContent(
                        lifecycle = viewLifecycleOwner,
                        navigationModel =
                            requireArguments().getParcelable("key_model")
                                ?: throw IllegalArgumentException("Required value was null."),
                        navigationAction = ::handleAction,
                    )
                }
            }
        }

    override fun onCloseRequested() {
        finish()
    }

    private fun handleAction(action: TvEnterSmsCodeNavigationEvent) {
        when (action) {
            TvEnterSmsCodeNavigationEvent.Back -> onCloseRequested()
            TvEnterSmsCodeNavigationEvent.CloseAuthScenario -> {
                // The login change is reported first and the fragments are closed after it.
                // notifyParentFragments uses parentFragmentManager, so it needs this fragment to
                // still be attached.
                component.notifyLoginChangedAsync(true)
                notifyParentFragments()
            }
        }
    }

    // asks every closable fragment of the parent manager, this one included, to close
    fun notifyParentFragments() {
        for (fragment in parentFragmentManager.fragments) {
            // This fragment's own onCloseRequested calls finish.
            if (fragment is CloseRequestable) fragment.onCloseRequested()
        }
    }

    companion object
}
