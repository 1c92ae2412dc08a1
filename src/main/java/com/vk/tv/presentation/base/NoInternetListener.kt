/*
 * Callback pair to show or hide a no-internet state.
 */
package com.vk.tv.presentation.base

interface NoInternetListener {
    fun showNoInternet()

    fun hideNoInternet()
}
