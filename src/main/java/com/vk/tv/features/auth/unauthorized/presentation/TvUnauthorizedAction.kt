package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviAction

/**
 * Load is the view model's initialAction; MenuCollapsed does nothing until the state is Main.
 */
sealed class TvUnauthorizedAction : MviAction {
    /**
     * Initial action: fills the state from the section.
     */
    object Load : TvUnauthorizedAction()

    /**
     * Opens the login screen.
     */
    object LoginClick : TvUnauthorizedAction()

    /**
     * Sent when the menu collapses or the screen resumes; requests focus.
     */
    object MenuCollapsed : TvUnauthorizedAction()
}
