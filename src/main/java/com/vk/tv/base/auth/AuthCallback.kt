/*
 * Declares a callback interface with one no-argument method for being told that authentication was
 * updated.
 */
package com.vk.tv.base.auth

interface AuthCallback {
    fun onAuthUpdated()
}
