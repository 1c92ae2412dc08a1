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
import mvicontent.FragmentContent
import mvistate.SavedState
import com.vk.navigation.NavigationArgs as FragmentBuilder
import resources.Strings
import restart.RestartPreparer
import kotlin.properties.Delegates
import kotlin.system.exitProcess

/**
 * Shows the domain editor and, after a domain change, asks whether to restart the app.
 */
internal class TvEditDomainFragment : MviImplFragment<EditDomainFeature, EditDomainState, EditDomainAction>() {

    override fun onCreateFeature(savedState: Bundle?, viewState: SavedState?): EditDomainFeature {
        return EditDomainFeature()
    }

    /**
     * Assigned in onCreateContent; reading it before then throws IllegalStateException.
     */
    private var contentView: TvEditDomainContentView by Delegates.notNull()

    override fun onBindViewState(viewState: EditDomainState, view: View) {
        contentView.bind(viewState, ::sendAction)
    }

    override fun onBindFeature(feature: EditDomainFeature) {
        feature.events().observe(this) { event -> showInfoScreen(event) }
    }

    private fun showInfoScreen(event: EditDomainEvent) = when (event) {
        is EditDomainEvent.DomainChanged -> {
            val args = TvInfoArgModel(
                title = getString(Strings.editDomainRestartTitle, event.domain),
                subtitle = getString(Strings.editDomainRestartSubtitle),
                cancelBtnText = getString(Strings.restartCancel),
                applyBtnText = getString(Strings.restartConfirm),
            )
            TvInfoFragment.Builder(args).openForResult(this, REQUEST_CODE)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Runs off the main thread, and prepare() runs before restartApp(), because nothing
            // after the kill gets to run.
            lifecycleScope.launch(AppDispatchers.background()) {
                onDomainUpdated()
                restartApp()
            }
        }
        // Declining the restart still closes this screen with RESULT_OK. Results with other
        // request or result codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            finishWithResult(Activity.RESULT_OK)
        }
    }

    private fun onDomainUpdated() {
        RestartPreparer.prepare()
    }

    // Terminates the app process so the new domain takes effect on next launch
    private fun restartApp() {
        // runCatching swallows anything the kill calls throw. exitProcess(0) is reached only if
        // killProcess returns.
        runCatching {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    override fun onCreateContent(): FragmentContent {
        contentView = TvEditDomainContentView(requireContext(), this)
        return FragmentContent.FragmentContentLoaded(contentView.createView())
    }

    class EditDomainScreen : FragmentBuilder(TvEditDomainFragment::class.java)

    private companion object {
        private const val REQUEST_CODE = 103
    }
}
