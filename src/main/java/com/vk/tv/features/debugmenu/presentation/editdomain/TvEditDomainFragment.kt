/*
 * Runs a debug screen for editing a domain, and asks the user to restart the app once the feature
 * reports the domain as saved. The feature is created in onCreateFeature. Its view state is bound
 * to a content view built in onCreateContent, and its effects go to showInfoScreen. The restart
 * prompt answers through onActivityResult: confirming prepares the restart on a background
 * coroutine and then ends the process, while cancelling closes this screen with a success result.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import com.vk.mvi.core.view.ViewContent
import com.vk.navigation.NavigationArgs
import resources.Strings
import restart.RestartPreparer
import kotlin.properties.Delegates
import kotlin.system.exitProcess

internal class TvEditDomainFragment : MviImplFragment<EditDomainFeature, EditDomainViewState, EditDomainAction>() {

    override fun onCreateFeature(savedState: Bundle?, viewState: holder.MviState?): EditDomainFeature {
        return EditDomainFeature()
    }

    /**
     * Assigned only in onCreateContent. The notNull delegate throws IllegalStateException if it is
     * read earlier, so onBindViewState relies on the content already being created.
     */
    private var contentView: TvEditDomainContentView by Delegates.notNull()

    override fun onBindViewState(viewState: EditDomainViewState, view: View) {
        // User input from the content view goes back to the feature as actions through sendAction.
        contentView.bind(viewState, ::sendAction)
    }

    override fun attachFeature(feature: EditDomainFeature) {
        feature.effects.subscribe(this) { event -> showInfoScreen(event) }
    }

    /**
     * Only DomainSaved opens the restart prompt, with the saved domain in its title; any other
     * effect is ignored.
     */
    private fun showInfoScreen(event: EditDomainEffect) = when (event) {
        is EditDomainEffect.DomainSaved -> {
            val args = TvInfoArgModel(
                title = getString(Strings.editDomainRestartTitle, event.domain),
                subtitle = getString(Strings.editDomainRestartSubtitle),
                cancelBtnText = getString(Strings.restartCancel),
                applyBtnText = getString(Strings.restartConfirm),
            )
            TvInfoFragment.Builder(args).openForResult(this, REQUEST_CODE)
        }
        else -> Unit
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Both steps run off the main thread in this order, so RestartPreparer.prepare
            // finishes before the process is terminated.
            lifecycleScope.launch(AppDispatchers.background()) {
                onDomainUpdated()
                restartApp()
            }
        }
        // Cancelling the restart still finishes with RESULT_OK. Any other request code or result
        // code does nothing here.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            finishWithResult(Activity.RESULT_OK)
        }
    }

    private fun onDomainUpdated() {
        RestartPreparer.prepare()
    }

    // Terminates the app process so the new domain takes effect on next launch
    private fun restartApp() {
        // runCatching swallows any exception thrown while terminating, and exitProcess is reached
        // only if killProcess returns normally.
        runCatching {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvEditDomainContentView(requireContext(), this)
        return ViewContent.ViewInstance(contentView.view)
    }

    class EditDomainScreen : NavigationArgs(TvEditDomainFragment::class.java)

    private companion object {
        private const val REQUEST_CODE = 103
    }
}
