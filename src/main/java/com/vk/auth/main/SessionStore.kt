/*
 * Declares saving and loading of a nullable short profile.
 */
package com.vk.auth.main

import account.ProfileShortInfo

interface SessionStore {
    fun saveUserInfo(profileInfo: ProfileShortInfo?)

    fun loadUserInfo(): ProfileShortInfo?
}
