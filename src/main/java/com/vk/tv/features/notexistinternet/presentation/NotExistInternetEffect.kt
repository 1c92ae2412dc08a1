/*
 * One-shot events the view model sends to the screen.
 */
package com.vk.tv.features.notexistinternet.presentation

sealed interface NotExistInternetEffect {
    object NetworkRestored : NotExistInternetEffect
    object ShowDeviceInfo : NotExistInternetEffect
}
