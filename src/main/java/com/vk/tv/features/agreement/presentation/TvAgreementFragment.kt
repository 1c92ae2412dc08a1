/*
 * Shows the agreement screen as an MVI fragment. onCreateContent builds the content view, and each
 * new state is bound to it with a callback that sends user actions back to the feature through
 * sendAction. Left padding follows the side menu width, as in the ads-free screen.
 */
package com.vk.tv.features.agreement.presentation

import agreement.TvAgreementAction
import agreement.TvAgreementFeature
import agreement.TvAgreementState
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import content.FragmentContent
import holder.MviState
import kotlin.properties.Delegates

internal class TvAgreementFragment :
    MviImplFragment<TvAgreementFeature, TvAgreementState, TvAgreementAction>() {
    /**
     * Delegates.notNull throws if read before onCreateContent assigns it, so binding depends on
     * the content being created first.
     */
    private var contentView: TvAgreementContentView by Delegates.notNull()

    // Keeps the content clear of the side menu as its width changes.
    private fun onMenuWidthChange(value: Int) {
        view?.updatePadding(value)
    }

    override fun onBindViewState(
        state: TvAgreementState,
        view: View,
    ) {
        // The callback closes the loop: actions from the view go back into the feature, which
        // emits new states.
        contentView.bind(state) { action -> sendAction(action) }
    }

    override fun onCreateFeature(
        args: Bundle?,
        savedInstanceState: MviState?,
    ): TvAgreementFeature = TvAgreementFeature()

    override fun onCreateContent(): FragmentContent {
        contentView =
            TvAgreementContentView(
                context = requireContext(),
                fragment = this,
            )
        return FragmentContent.FragmentContentLoaded(contentView.getRoot())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the left padding only, and defaults to 0 when the argument is missing.
        view.updatePadding(arguments?.getInt("init_padding_arg") ?: 0)
        (parentFragment as? MenuHost)?.let {
            MenuHelper.observeMenuWidth(this, it, ::onMenuWidthChange)
        }
    }

    companion object
}
