/*
 * Shows a placeholder screen to a logged-out user for one section, and sends them to login with a
 * flow source chosen by that section. The section is read from the fragment arguments and passed
 * to UnauthorizedFeature. The feature's NavigateToLogin effect opens login. Each view state is
 * bound into a content view held by weak reference, and every resume sends OnVisible. The root
 * view's left padding starts from an argument and then follows the menu width of a MenuHost
 * parent.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.mvi.core.view.ViewContent
import app.delegate.PropertyDelegates
import host.ContentHost
import login.openLogin
import holder.MviState

/**
 * Фрагмент для неавторизованных пользователей
 */
class TvUnauthorizedFragment : MviImplFragment<UnauthorizedFeature, UnauthorizedViewState, UnauthorizedAction>(), ContentHost {
    /**
     * Arguments are read again on each access. If there are no arguments or no section under the
     * key, requireNotNull throws IllegalArgumentException with this message.
     */
    val section: TvSection
        get() {
            return requireNotNull(arguments?.getParcelable<TvSection>(ARG_KEY_SECTION)) {
                "Inconsistent argument parameter in ${TvUnauthorizedFragment::class.java.name}"
            }
        }

    /**
     * Assigned in onCreateContent and read in onBindViewState through a weak-reference delegate.
     */
    internal var contentView: TvUnauthorizedContentView by PropertyDelegates.weakReference()

    override fun onCreateFeature(savedInstanceState: Bundle?, savedState: MviState?): UnauthorizedFeature {
        return UnauthorizedFeature(
            section = section,
        )
    }

    override fun attachFeature(feature: UnauthorizedFeature) {
        feature.effects.subscribe(this) { event ->
            when (event) {
                is UnauthorizedEvent.NavigateToLogin -> {
                    // Several section types can share one source: WATCH_HISTORY and MY both give
                    // LIBRARY. Any type not listed here gives DEFAULT.
                    val flowSource = when (section.type) {
                        TvSection.Type.AUTH -> TvLoginFlowSource.PROFILE
                        TvSection.Type.WATCH_HISTORY, TvSection.Type.MY -> TvLoginFlowSource.LIBRARY
                        TvSection.Type.MY_BOOKMARKS -> TvLoginFlowSource.BOOKMARKS
                        TvSection.Type.SUBSCRIBES -> TvLoginFlowSource.FOLLOWING
                        else -> TvLoginFlowSource.DEFAULT
                    }
                    requireContext().openLogin(event.params, flowSource)
                }
            }
        }
    }

    override fun onBindViewState(state: UnauthorizedViewState, view: View) {
        // sendAction is passed in so that input from the content view returns to the feature as
        // actions.
        contentView.bind(state, ::sendAction)
    }

    override fun onCreateContent(): ViewContent {
        contentView = TvUnauthorizedContentView(requireContext(), this)
        // This is 0 when there are no arguments or the key is absent. Only the left padding is
        // replaced; the other sides keep their current values.
        val initPaddingArg = arguments?.getInt(ARG_KEY_INIT_PADDING) ?: 0
        val rootView = contentView.view
        rootView.setPadding(initPaddingArg, rootView.paddingTop, rootView.paddingRight, rootView.paddingBottom)
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including when the user comes back from the login screen.
        sendAction(UnauthorizedAction.OnVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left padding follows the menu only when the parent is a MenuHost. Otherwise it keeps
        // its initial value.
        val menuHost = (parentFragment as? MenuHost) ?: return
        MenuHelper.observeMenuWidth(this, menuHost, ::onMenuWidthChange)
    }

    override fun close() {
        // ContentHost's close is handled by finishing this fragment.
        finish()
    }

    private fun onMenuWidthChange(width: Int) {
        // This does nothing once the view is gone. A menu width of 240 sets the left padding to
        // 240.
        view?.updatePadding(left = width)
    }

    companion object {
        private const val ARG_KEY_INIT_PADDING = "init_padding_arg"
        private const val ARG_KEY_SECTION = "section"
    }
}
