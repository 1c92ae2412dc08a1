/*
 * Hosts a Compose phone sign-in screen and turns its navigation events into actions: exit, open
 * phone-number entry, or open QR login. Launch arguments are written by the nested builder and
 * read lazily from the fragment's arguments bundle. The auth bridge is resolved from the DI scope
 * on first use, which happens only when the user exits.
 */
package com.vk.tv.features.auth.byphonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vk.core.fragments.FragmentImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.auth.byphonenumber.compose.TvAuthByPhoneView
import com.vk.tv.features.auth.enterphonenumber.presentation.TvEnterPhoneNumberFragment
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.base.auth.GoBackListener
import com.vk.tv.base.auth.TvAuthBridge
import screenlifecycle.LifecycleOwnerScreenLifecycle
import callbacks.AudioSearchCallbacks
import androidx.core.os.BundleCompat
import di.DiScope
import com.vk.navigation.NavigationArgs

class TvAuthByPhoneFragment : FragmentImpl(), GoBackListener, AudioSearchCallbacks {

    /**
     * Resolved on first access from this fragment's DI scope, so the component lookup is skipped
     * unless an Exit event arrives.
     */
    private val authBridge: TvAuthBridge by lazy {
        DiScope.scopeOf(this).get(TvBridgeComponent::class).authBridge
    }

    /**
     * Falls back to DEFAULT when the key is absent, but requireArguments throws if the fragment
     * has no arguments bundle at all.
     */
    val flowSource: TvLoginFlowSource by lazy {
        BundleCompat.getParcelable(requireArguments(), KEY_FLOW_SOURCE, TvLoginFlowSource::class.java)
            ?: TvLoginFlowSource.DEFAULT
    }

    /**
     * Reads false when the builder never set the flag.
     */
    val instantAuthEnabled: Boolean by lazy {
        requireArguments()
            .getBoolean(KEY_IS_INSTANT_AUTH, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(inflater.context).apply {
        // Every navigation callback from the screen is routed to handleEvent, so new event types
        // need a branch there.
        setContent {
            TvAuthByPhoneView(
                flowSource = flowSource,
                lifecycle = LifecycleOwnerScreenLifecycle(viewLifecycleOwner),
                navigationAction = { handleEvent(it) },
            )
        }
    }

    fun handleEvent(event: TvAuthByPhoneEvent) {
        when (event) {
            TvAuthByPhoneEvent.Exit -> {
                // The login-changed notification with false is sent before finishing, so listeners
                // hear about it even though this screen closes.
                authBridge.notifyLoginChangedAsync(false)
                finish()
            }
            TvAuthByPhoneEvent.OpenEnterPhoneNumberScreen -> {
                TvEnterPhoneNumberFragment.Builder()
                    .show(requireContext())
            }
            TvAuthByPhoneEvent.OpenAuthByQrScreen -> {
                TvLoginFragment.Factory()
                    .show(requireContext())
            }
        }
    }

    /**
     * Back navigation closes the screen without the login-changed notification that Exit sends.
     */
    override fun goBack() {
        finish()
    }

    /**
     * Writes into the same keys that flowSource and instantAuthEnabled read, and returns itself so
     * calls can be chained.
     */
    class TvAuthByPhoneFragmentBuilder : NavigationArgs(TvAuthByPhoneFragment::class.java) {

        fun setInstantAuth(isInstantAuth: Boolean): TvAuthByPhoneFragmentBuilder {
            args.putBoolean(KEY_IS_INSTANT_AUTH, isInstantAuth)
            return this
        }

        fun setFlowSource(flowSource: TvLoginFlowSource): TvAuthByPhoneFragmentBuilder {
            args.putParcelable(KEY_FLOW_SOURCE, flowSource)
            return this
        }
    }

    companion object {
        /**
         * The builder and the lazy readers both use these keys, so renaming one side breaks
         * argument passing.
         */
        private const val KEY_FLOW_SOURCE = "flow_source"
        private const val KEY_IS_INSTANT_AUTH = "is_instant_auth"
    }
}
