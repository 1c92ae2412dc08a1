/*
 * Marker interface with a shared, empty default instance returned by getDefault().
 */
package com.vk.auth.main

interface AuthHooks {

    companion object {
        private val DEFAULT: AuthHooks = object : AuthHooks {}

        fun getDefault(): AuthHooks {
            return DEFAULT
        }
    }
}
