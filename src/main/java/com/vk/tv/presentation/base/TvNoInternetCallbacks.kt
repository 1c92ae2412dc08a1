/*
 * Three no-internet callbacks: open the main screen, show the notice, retry.
 */
package com.vk.tv.presentation.base

interface TvNoInternetCallbacks {
    fun openMainScreen()
    fun showNoInternet()
    fun retryConnection()
}
