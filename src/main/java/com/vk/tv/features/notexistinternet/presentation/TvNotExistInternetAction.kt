/*
 * A closed set of singleton actions for the no-internet screen; the fragment sends Resume and
 * Pause from its own onResume and onPause.
 */
package com.vk.tv.features.notexistinternet.presentation

import holder.MviAction

sealed class TvNotExistInternetAction: MviAction {
    object Initial: TvNotExistInternetAction()
    object Reload: TvNotExistInternetAction()
    object Dismiss: TvNotExistInternetAction()
    object Resume: TvNotExistInternetAction()
    object Pause: TvNotExistInternetAction()
}
