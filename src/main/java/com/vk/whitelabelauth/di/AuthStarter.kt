package com.vk.whitelabelauth.di

/**
 * Starts the white-label sign-in; WhiteLabelAuthComponent hands it out.
 */
interface AuthStarter {
    companion object {
        /** A starter of a build without white-label sign-in: it starts nothing. */
        fun stub(): AuthStarter = object : AuthStarter {}
    }
}
