/*
 * Patches the view model submits: first screen load and a retry.
 */
package com.vk.tv.features.notexistinternet.presentation

import holder.MviPatch

sealed interface NotExistInternetIntent : MviPatch {
    object LoadScreen : NotExistInternetIntent
    object RetryLoading : NotExistInternetIntent
}
