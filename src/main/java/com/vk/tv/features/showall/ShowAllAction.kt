/*
 * Root of the show-all actions, with the list retry and dismiss actions grouped.
 */
package com.vk.tv.features.showall

import holder.MviAction

sealed interface ShowAllAction : MviAction {
    sealed interface ListAction : ShowAllAction {
        object ListRetry : ListAction
        object ListDismiss : ListAction
    }
}
