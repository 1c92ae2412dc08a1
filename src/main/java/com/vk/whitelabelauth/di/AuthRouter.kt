package com.vk.whitelabelauth.di

/**
 * Routes between the screens of the white-label sign-in; WhiteLabelAuthComponent hands it out.
 */
interface AuthRouter {
    companion object {
        /** A router of a build without white-label sign-in: it routes nowhere. */
        fun stub(): AuthRouter = object : AuthRouter {}
    }
}
