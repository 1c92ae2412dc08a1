/*
 * Defines how silent-token data plus a user is turned into an access token. exchangeSilentToken
 * reports the outcome as a sealed result: either Success with a token and uid, or Error with an
 * optional cause and message. The companion provides a default that always returns Error.
 */
package com.vk.auth.main

import com.vk.jalsavel.JalsaVelInfo

interface SilentTokenExchanger {

    fun exchangeSilentToken(jalsaVelInfo: JalsaVelInfo, user: VkFastLoginModifiedUser, jalsaVelSource: JalsaVelSource): JalsaVelResult
    sealed class JalsaVelResult {
        /**
         * silentTokenWasUsed defaults to true when not given.
         */
        data class Error(
            private val cause: Throwable?,
            private val message: String?,
            private val silentTokenWasUsed: Boolean = true
        ) : JalsaVelResult() {
            fun getCause(): Throwable? {
                return cause
            }

            fun getMessage(): String? {
                return message
            }

            fun isSilentTokenUsed(): Boolean {
                return silentTokenWasUsed
            }
        }

        data class Success(
            private val accessToken: String,
            private val uid: Long
        ) : JalsaVelResult() {
            fun getAccessToken(): String {
                return accessToken
            }

            fun getUid(): Long {
                return uid
            }
        }
    }

    companion object {
        /**
         * Shared default. Its Error carries a NotImplementedError and leaves silentTokenWasUsed at
         * true.
         */
        private val DEFAULT: SilentTokenExchanger = object : SilentTokenExchanger {
            override fun exchangeSilentToken(
                jalsaVelInfo: JalsaVelInfo,
                user: VkFastLoginModifiedUser,
                jalsaVelSource: JalsaVelSource
            ): JalsaVelResult {
                return JalsaVelResult.Error(NotImplementedError(), "silent tokens are not supported!")
            }
        }

        fun getDefault(): SilentTokenExchanger {
            return DEFAULT
        }
    }
}
