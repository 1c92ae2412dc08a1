/*
 * Declares navigation to home plus showing and retrying a no-internet state; implementers supply
 * the behavior.
 */
package com.vk.tv.presentation.base

interface TvMainRouter {
    fun navigateToHome()
    fun showNotExistInternet()
    fun retryNotExistInternet()
}
