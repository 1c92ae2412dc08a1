/*
 * Runs a debug screen of toggles, and asks whether to restart the app when the user tries to leave
 * with back. The feature's state is bound to a content view built in onCreateContent, and user
 * input returns to the feature through sendAction. The restart prompt answers through
 * onActivityResult: confirming ends the process at once, and cancelling closes the screen with a
 * success result.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.mvi.core.view.ViewContent
import holder.MviState
import com.vk.navigation.NavigationArgs
import resources.Strings
import kotlin.properties.Delegates
import kotlin.system.exitProcess

internal class TvTogglesFragment : MviImplFragment<TogglesFeature, TogglesScreenState, TogglesAction>() {

    override fun onCreateFeature(savedState: Bundle?, viewState: MviState?): TogglesFeature {
        return TogglesFeature()
    }

    /**
     * Set only in onCreateContent; the notNull delegate throws if onBindViewState reads it before
     * that.
     */
    private var contentView: TvTogglesContentView by Delegates.notNull()

    override fun onBindViewState(viewState: TogglesScreenState, view: View) {
        contentView.bind(viewState, ::sendAction)
    }

    /**
     * Every back press opens the restart prompt instead of leaving. Returning true marks the press
     * as handled, so leaving goes through the prompt's result.
     */
    override fun onBackPressed(): Boolean {
        val args = TvInfoArgModel(
            title = getString(Strings.togglesRestartTitle),
            subtitle = getString(Strings.togglesRestartSubtitle),
            cancelBtnText = getString(Strings.restartCancel),
            applyBtnText = getString(Strings.restartConfirm),
        )
        TvInfoFragment.Builder(args).openForResult(this, REQUEST_CODE)
        return true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unlike the domain screen, no restart preparation runs before the process is ended.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            killProcess()
        }
        // Cancelling still reports RESULT_OK; other codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            finishWithResult(Activity.RESULT_OK)
        }
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvTogglesContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    // Terminates the app process so changed toggles take effect on next launch
    private fun killProcess() {
        runCatching {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    class ToggleScreen : NavigationArgs(TvTogglesFragment::class.java)

    private companion object {
        private const val REQUEST_CODE = 103
    }
}
