/*
 * Base debug menu screen. The feature's one-off events are routed either to navigation (edit
 * domain, toggles, codec info, design sample) or to an info dialog, and state is rendered through
 * a content view that sends user actions back. Two screens are started for a result under distinct
 * request codes. onActivityResult turns an accepted info dialog into a process kill and an
 * accepted domain edit into an EditDomainResult action. Subclasses may override killApp to do work
 * before the kill.
 */
package com.vk.tv.features.debugmenu.presentation.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.design.sample.TvDesignSampleFragment
import com.vk.tv.features.debugmenu.presentation.codecinfo.TvCodecInfoFragment
import com.vk.tv.features.debugmenu.presentation.editdomain.TvEditDomainFragment
import com.vk.tv.features.debugmenu.presentation.toggles.TvTogglesFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.mvi.core.view.ViewContent
import kotlin.properties.Delegates
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.R
import holder.MviState
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuAction as TvDebugMenuAction
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuEvent
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuFeature as TvDebugMenuFeature
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuStoreHolder

internal abstract class BaseTvDebugMenuFragment : MviImplFragment<TvDebugMenuFeature, DebugMenuStoreHolder, TvDebugMenuAction>() {

    /**
     * Set in onCreateContent and read by onBindViewState; it throws if it is read before it is
     * set.
     */
    private var contentView: TvDebugMenuContentView by Delegates.notNull()

    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?) = TvDebugMenuFeature()

    override fun attachFeature(feature: TvDebugMenuFeature) {
        // Each event maps to exactly one of the open or show methods below, and only ShowMessage
        // carries data (the message).
        feature.events.subscribe(this) { effect ->
            when (effect) {
                is DebugMenuEvent.OpenEditDomain -> openEditDomain()
                is DebugMenuEvent.OpenToggles -> openToggles()
                is DebugMenuEvent.ShowMessage -> showInfo(effect.message)
                is DebugMenuEvent.OpenCodecInfo -> openCodecInfo()
                is DebugMenuEvent.OpenDesignSample -> openDesignSample()
            }
        }
    }

    fun openToggles() {
        TvTogglesFragment
            .ToggleScreen()
            .open(requireContext())
    }

    /**
     * This is the only navigation started for a result, so onActivityResult can react to
     * EDIT_DOMAIN_RCODE; the other screens are opened without waiting for a reply.
     */
    fun openEditDomain() {
        TvEditDomainFragment
            .EditDomainScreen()
            .startForResult(this, EDIT_DOMAIN_RCODE)
    }

    fun openCodecInfo() {
        TvCodecInfoFragment
            .FragmentFactory()
            .open(requireContext())
    }

    fun openDesignSample() {
        TvDesignSampleFragment
            .SampleFragmentClass()
            .open(requireContext())
    }

    /**
     * updatedSetting is formatted into the title string. The dialog is started with
     * TOGGLE_REBOOT_RCODE, so a RESULT_OK reply from it ends in killApp through onActivityResult.
     */
    fun showInfo(updatedSetting: String) {
        val title = getString(R.string.debug_menu_info_title, updatedSetting)
        val subtitle = getString(R.string.debug_menu_info_subtitle)
        val btnCancelText = getString(R.string.debug_menu_info_cancel)
        val btnOkText = getString(R.string.debug_menu_info_apply)
        val infoArg = TvInfoArgModel(title = title, subtitle = subtitle, applyBtnText = btnOkText, cancelBtnText = btnCancelText)
        TvInfoFragment
            .Builder(infoArg)
            .startForResult(this, TOGGLE_REBOOT_RCODE)

    }

    /**
     * The two checks are independent. Any other request code, or any result other than RESULT_OK,
     * leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TOGGLE_REBOOT_RCODE && resultCode == Activity.RESULT_OK) {
            // The kill runs in a coroutine on the IO dispatcher within the fragment's
            // lifecycleScope, not directly in this callback.
            lifecycleScope.launch(Dispatchers.IO) {
                killApp()
            }
        }
        if (requestCode == EDIT_DOMAIN_RCODE && resultCode == Activity.RESULT_OK) {
            sendAction(TvDebugMenuAction.EditDomainResult)
        }
    }

    open fun killApp() {
        // exitProcess(0) is reached only if killProcess returns, and runCatching swallows any
        // exception thrown by either call.
        runCatching {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    override fun onBindViewState(state: DebugMenuStoreHolder, view: View) {
        contentView.bind(state, ::sendAction)
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvDebugMenuContentView(
            context = requireContext(),
            viewLifecycleOwner = this
        )
        return ViewContent.ViewInstance(contentView.view)
    }

    companion object {
        /**
         * Matched in onActivityResult, so the two codes must stay distinct for the results to be
         * told apart.
         */
        protected const val TOGGLE_REBOOT_RCODE = 101
        protected const val EDIT_DOMAIN_RCODE = 102
    }
}
