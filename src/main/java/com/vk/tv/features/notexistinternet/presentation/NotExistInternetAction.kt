/*
 * Five stateless singleton actions form a closed set of MVI intents.
 */
package com.vk.tv.features.notexistinternet.presentation

import com.vk.mvi.core.data.MviAction

/**
 * Sealed, so when-expressions over it can be exhaustive.
 */
sealed class NotExistInternetAction : MviAction {
    object ShowContentAction : NotExistInternetAction()
    object RefreshAction : NotExistInternetAction()
    object DismissAction : NotExistInternetAction()
    object RetryAction : NotExistInternetAction()
    object ExitAction : NotExistInternetAction()
}
